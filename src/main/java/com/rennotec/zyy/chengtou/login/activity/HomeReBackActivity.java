/*
 * Hosts the door-to-door recycling screen: three fragment tabs in a ViewPager for in-progress,
 * completed and failed orders. The starting tab comes from the launching intent's "tab" extra. The
 * add icon asks the server for the user's saved address. Depending on the returned code, it opens
 * the add-address screen, opens the new-recycling-order screen with the address filled in, or
 * shows a toast saying the neighbourhood is not supported. The customer and token read in initView
 * are used by that request. addData needs the views and intent that initView assigns.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.GetAddressParam;
import com.rennotec.zyy.chengtou.http.result.GetAddressBean;
import com.rennotec.zyy.chengtou.http.result.GetAddressResult;
import com.rennotec.zyy.chengtou.login.fragment.ReHomeCancleFragment;
import com.rennotec.zyy.chengtou.login.fragment.ReHomeFinishFragment;
import com.rennotec.zyy.chengtou.login.fragment.ReHomeIngFragment;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

public class HomeReBackActivity extends BaseNmActivity implements View.OnClickListener {
    Context mContext;
    ImageView back;
    TextView title;
    ImageView add_reback;
    TabLayout tablayout;
    ViewPager viewpager;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    ReHomeFinishFragment reHomeFinishFragment;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    ReHomeIngFragment reHomeIngFragment;
    ReHomeCancleFragment reHomeCancleFragment;
    /**
     * Index of the last tab the user selected, passed on as the "tab" extra when a new order is
     * started. It stays 0 until the tab listener fires.
     */
    int position;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    /**
     * Starts as the launching intent, which setUI reads. Later it is replaced by the add-address
     * intent in resolveResultData.
     */
    Intent intent;
    String token;
    @Override
    protected int bindLayout() {
        return R.layout.activity_home_re_back;
    }

    @Override
    protected void initView() {
        intent = getIntent();
        mContext = this;
        title = (TextView) findViewById(R.id.title);
        title.setText("上门回收");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_reback = (ImageView) findViewById(R.id.add_reback);
        add_reback.setVisibility(View.VISIBLE);
        add_reback.setImageResource(R.drawable.icon_tianjia);
        add_reback.setOnClickListener(this);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // The saved customer object may be null. getData checks it before building the request.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        addData();
    }

    @Override
    protected void initExtra() {

    }
    private void addData() {
        tabList = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();
        tabList.add("进行中");
        tabList.add("交易完成");
        tabList.add("交易失败");
        reHomeIngFragment=ReHomeIngFragment.newInstance();
        reHomeFinishFragment=ReHomeFinishFragment.newInstance();
        reHomeCancleFragment=ReHomeCancleFragment.newInstance();
        fragmentList.add(reHomeIngFragment);
        fragmentList.add(reHomeFinishFragment);
        fragmentList.add(reHomeCancleFragment);
        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(2)));
        // The tab titles and fragments are passed to the adapter in the same order, so index 0, 1
        // and 2 match in both lists.
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        // Linking the pager makes the TabLayout rebuild its tabs from the pager adapter, so the
        // tabs added above are replaced by the adapter's pages.
        tablayout.setupWithViewPager(viewpager);
        TabLayoutWidth.reflex(tablayout, 10);
        // setUI runs before the selection listener below is added, so the "position" field is not
        // updated by the initial jump. For example, launching with tab 2 shows the failed-orders
        // page, but "position" stays 0 until the user taps a tab.
        setUI();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Remembers the selected tab, so the add flow can send the user back to the same
                // tab.
                position = tab.getPosition();
                switch (position) {
                    case 0:
                        Fragment Fragment0 = fragmentList.get(0);
                        break;
                    case 1:
                        Fragment Fragment1 = fragmentList.get(1);
                        break;
                    case 2:
                        Fragment Fragment2 = fragmentList.get(2);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private void getData(){
        // Without a saved customer there is no id to query, so the login prompt is shown and no
        // request is made.
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
            return;
        }
        GetAddressParam getAddressParam = new GetAddressParam(customerBean.id,token);
        taskDataParams(getAddressParam,true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_reback:
                getData();
                break;
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetAddressResult) {
            GetAddressResult getAddressResult = (GetAddressResult) result;
            if (getAddressResult.errcode == 0) {
                GetAddressBean getAddressBean = getAddressResult.data;
                // Code "1" opens the add-address screen and keeps this activity open underneath.
                if (!TextUtils.isEmpty(getAddressBean.code)&&getAddressBean.code.equals("1")) {
                    intent = new Intent(this, AddNewAddressActivity.class);
                    intent.putExtra("ADDRESS_CODE",getAddressBean.code);
                    startActivity(intent);
                }else if(!TextUtils.isEmpty(getAddressBean.code)&&getAddressBean.code.equals("2")&&!TextUtils.isEmpty(getAddressBean.unitId)){
                    // This local Intent hides the intent field, so the field keeps its earlier
                    // value.
                    Intent intent = new Intent();
                    intent.putExtra("nick",getAddressBean.nick);
                    intent.putExtra("mobile",getAddressBean.mobile);
                    // The province, city and area names are joined with no separator into one
                    // "province" extra.
                    intent.putExtra("province",getAddressBean.provinceName+getAddressBean.cityName+getAddressBean.areaName);
                    intent.putExtra("address",getAddressBean.address);
                    // Integer.valueOf throws NumberFormatException if unitId is not a plain
                    // integer string.
                    intent.putExtra("unitId",Integer.valueOf(getAddressBean.unitId));
                    intent.putExtra("tab",position);
                    intent.setClass(this, AddNewReBackActivity.class);
                    startActivity(intent);
                    // This screen closes after opening the new-order form, unlike the add-address
                    // branch.
                    finish();

                }else{
                   ToastU.showShort(mContext,"该小区不支持预约上门业务");
                }


            } else if (getAddressResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }
public void setUI(){
    // Falls back to tab 0, in-progress, when the launching intent has no "tab" extra.
    int tab = intent.getIntExtra("tab",0);
    viewpager.setCurrentItem(tab);
}
}
