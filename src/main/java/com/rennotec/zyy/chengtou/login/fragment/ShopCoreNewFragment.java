/*
 * Builds a four-tab points-shop page in which each tab label gets a ScoreShopNewFragment created
 * with its index 0 to 3. The pages sit in a ViewPager whose adapter uses the child fragment
 * manager, and the TabLayout is bound to that pager. CommView restyles a tab's text when it is
 * selected or unselected, starting with the tab selected at setup.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.chengtou.common.CommView;
import com.rennotec.zyy.chengtou.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

public class ShopCoreNewFragment extends BaseRvFragment {
    ImageView message;
    TextView title;
    private MyLayFragmentPagerAdapter myFragmentPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel lists: tab i's label and its page share index i.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    CommView commView;
    LinearLayout linearLayout;

    private void initTabData(){
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("全部商品");
        tabList.add("兑换最多");
        tabList.add("库存最多");
        tabList.add("积分最少");
        // The page index matches the tab position, so the third label, at index 2, gets
        // newInstance(2).
        for (int i = 0; i <tabList.size() ; i++) {
            fragmentList.add(ScoreShopNewFragment.newInstance(i));
        }
    }


    public static ShopCoreNewFragment newInstance() {

        Bundle args = new Bundle();

        ShopCoreNewFragment fragment = new ShopCoreNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView(View view) {
        // The lists must exist before the adapter is built, since the adapter is handed them.
        initTabData();
        mViewPager = view.findViewById(R.id.viewpager);
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getChildFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        mTabLayout.setupWithViewPager(mViewPager);
        linearLayout=(LinearLayout)view.findViewById(R.id.tab) ;
        // Hides the R.id.tab container in fragment_find, the same layout ShopFramgent inflates.
        linearLayout.setVisibility(View.GONE);
        commView=new CommView(getActivity(),tabList,0) ;
        // Runs after setupWithViewPager, so the tabs it styles are the ones created from the
        // adapter.
        commView.listTab(mTabLayout);
        // Gives the initially selected tab its selected style; the listener below only reacts to
        // later changes.
        commView.updateTabStyleTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
        TabLayoutWidth.reflex(mTabLayout,10);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                commView.updateTabStyleTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                commView.updateTabStyleTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void initData() {


    }
}
