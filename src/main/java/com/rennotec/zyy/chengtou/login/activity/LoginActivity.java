/*
 * Hosts two login fragments in a ViewPager and keeps the pager in step with a two-button
 * RadioGroup in both directions. Checking a button moves the pager, and selecting a page checks
 * the matching button. initFragment must fill the fragments list before setClick builds
 * MyPagerAdapter from it. The back key follows a press-twice-to-exit rule with a 3000 ms window.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyPagerAdapter;
import com.rennotec.zyy.chengtou.login.fragment.LoginMobileFragment;
import com.rennotec.zyy.chengtou.login.fragment.LoginNumberFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseNmActivity {
    ViewPager view_pager;//页面切换
    RadioGroup radio_group;
    RadioButton radioButton_01;
    RadioButton radioButton_02;
    private long mExitTime;

    private MyPagerAdapter adapter;
    /**
     * Order matters: index 0 is LoginNumberFragment and index 1 is LoginMobileFragment, matching
     * the radio buttons that are mapped to pages 0 and 1.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initExtra() {
    }

    private void initFragment() {
        LoginNumberFragment loginNumberFragment = new LoginNumberFragment();
        LoginMobileFragment loginMobileFragment = new LoginMobileFragment();
        fragments.add(loginNumberFragment);
        fragments.add(loginMobileFragment);
    }


    @Override
    protected void initView() {
        initFragment();

        view_pager = (ViewPager)findViewById(R.id.view_pager);
        radio_group = (RadioGroup)findViewById(R.id.radio_group);
        radioButton_01 = (RadioButton)findViewById(R.id.login_num);
        radioButton_02 = (RadioButton)findViewById(R.id.login_mobile);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons are matched by id to page 0 or 1, and any other checked id leaves the
                // pager unchanged.
                if (radioButton_01.getId() == checkedId) {
                    view_pager.setCurrentItem(0);
                }else if (radioButton_02.getId() == checkedId) {
                    view_pager.setCurrentItem(1);
                }
            }
        });

        setClick();

    }
    public void exit() {
        // mExitTime starts at 0, so the first press always shows the toast and records the time. A
        // second press within 3000 ms (for example, at +2000 ms) finishes the activity and ends
        // the process, while one at +3500 ms only restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 3000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts, so holding the key is not taken as a second
        // press. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();//退出
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setClick() {
        view_pager.setOnPageChangeListener(new MyPagerChangeListener());
        adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        //滑动时的监听
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        //选择、切换时发生的事件
        @Override
        public void onPageSelected(int position) {
            // Both buttons are set explicitly so the check follows swipes as well as taps. The
            // radio listener then asks for the page that is already showing.
            switch (position) {
                case 0:
                    radioButton_01.setChecked(true);
                    radioButton_02.setChecked(false);
                    break;

                case 1:
                    radioButton_01.setChecked(false);
                    radioButton_02.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }
}
