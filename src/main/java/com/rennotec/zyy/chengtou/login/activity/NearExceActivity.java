/*
 * Shows a two-page ViewPager of NearExceFragment instances, created with arguments 1 and 2 and
 * kept in step with a RadioGroup of four buttons, and runs a location setup chain at start.
 * initView requests coarse location when needed; once permission is held, or on systems before
 * Android 6.0, openGPSSettings checks the GPS provider and either constructs DingWeiUtils with
 * this activity or shows a dialog leading to the system location settings. Coming back from that
 * screen re-enters openGPSSettings, so the dialog reappears until GPS is on or the user picks
 * cancel. Radio checks move the pager, and page changes re-check the radios.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyPagerAdapter;
import com.rennotec.zyy.chengtou.login.NearExceFragment;
import com.rennotec.zyy.chengtou.utils.DingWeiUtils;

import java.util.ArrayList;
import java.util.List;

public class NearExceActivity extends BaseNmActivity implements View.OnClickListener {

    RadioGroup radio_group;
    RadioButton no_pai, max_shoper, max_num, max_price;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    private MyPagerAdapter myFragmentPagerAdapter;
    private ViewPager mViewPager;
   ImageView capture_imageview_back;
   Intent intent;
   TextView title;
    @Override
    protected int bindLayout() {
        return R.layout.activity_near_exce_new;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Only the size of tabList is used here: it sets how many fragments the loop creates.
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("兑换机");
        tabList.add("附近商家");
        intent=getIntent();
        // Runs before any view lookup; the permission request is asynchronous, so its outcome
        // arrives later in onRequestPermissionsResult while the rest of initView carries on.
        requestLocationPermission();
        no_pai = (RadioButton) findViewById(R.id.no_pai);
        max_shoper = (RadioButton) findViewById(R.id.max_shoper);
        max_num = (RadioButton) findViewById(R.id.max_num);
        max_price = (RadioButton) findViewById(R.id.max_price);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page on each side is still
        // kept.
        mViewPager.setOffscreenPageLimit(0);

        title= (TextView) findViewById(R.id.title);
        title.setText("附近兑换点");
        capture_imageview_back= (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        //在这里里面设置Fragment
        for (int i = 0; i < tabList.size(); i++) {
            // Fragment arguments start at 1, so the pages get 1 and 2 while their pager positions
            // are 0 and 1.
            fragmentList.add(NearExceFragment.newInstance(i+1));
        }

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Compares against each button's view id; button order maps to pages 0 to 3, and
                // an id matching none leaves the pager unchanged.
                if (no_pai.getId() == checkedId) {
                    mViewPager.setCurrentItem(0);
                } else if (max_shoper.getId() == checkedId) {
                    mViewPager.setCurrentItem(1);
                } else if (max_num.getId() == checkedId) {
                    mViewPager.setCurrentItem(2);
                } else if (max_price.getId() == checkedId) {
                    mViewPager.setCurrentItem(3);
                }

            }
        });


        setClick();
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        //判断是否需要动态申请定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("NearExceActivity","手机版本高于6.0，需要申请权限");
            // Only coarse location is asked for, with request code 1, which
            // onRequestPermissionsResult matches.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Both branches below make the same request; the rationale check only changes
                // which log line is written.
                Log.i("NearExceActivity","没有权限");
                // 弹出对话框去申请权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Log.i("NearExceActivity","上次点击了禁止，但没有勾选不再询问");
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            1);
                } else {
                    Log.i("NearExceActivity","第一次启动，或者，上次点击了禁止，并勾选不再询问");
                    //没有解释
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            1);
                }
            }else{
                //表示已经获得了权限
                openGPSSettings();
            }
        }else{
            Log.i("NearExceActivity","手机是6.0以下的，不需要权限");
            openGPSSettings();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 pairs with the calls in requestLocationPermission; if the request was
        // cancelled the arrays are empty, the loop does not run, and neither the GPS check nor the
        // toast happens.
        if (requestCode == 1) {
            // 如果请求被取消, 则结果数组为空
            for (int i = 0; i < permissions.length; i++) {
                // Each denied entry shows a toast; only a grant at index 0, the single location
                // permission requested, moves on to the GPS check.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (i == 0) {
                        Log.i("NearExceActivity","申请权限成功");
                        openGPSSettings();
                    }
                } else {
                    Log.i("NearExceActivity","定位权限申请失败");
                    Toast.makeText(this,"位置权限获取失败，请手动开启位置权限",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * 检测GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so location from the network provider alone still leads to
        // the settings dialog.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Request code for the location settings screen; onActivityResult matches the literal 10, so
     * both must change together.
     */
    private int GPS_REQUEST_CODE = 10;
    /**
     * 跳转GPS设置
     */
    private void openGPSSettings() {
        if (checkGPSIsOpen()) {
            // The DingWeiUtils instance is created with this activity and not stored in any field.
            new DingWeiUtils(this);
        } else {
            // Not cancelable, so back or an outside tap cannot close it; only the two buttons can,
            // and cancel ends the chain without creating the helper.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                    .setPositiveButton(R.string.setting,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Started for a result so that returning from settings brings
                                    // control back to onActivityResult with code 10.
                                    startActivityForResult(intent, GPS_REQUEST_CODE);
                                }
                            })
                    .setCancelable(false)
                    .show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not read; GPS state is checked again instead, which either creates
        // the helper or shows the dialog once more.
        switch (requestCode) {
            case 10:
                openGPSSettings();
                break;
        }
    }

    /**
     * Registers MyPagerChangeListener so swiping re-checks the radio buttons, then attaches the
     * adapter built from the already filled fragmentList and opens page 0.
     */
    private void setClick() {
        //ViewPager 滑动监听事件
        mViewPager.setOnPageChangeListener(new MyPagerChangeListener());
        myFragmentPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);


        //默认选择item
        setPosition(0);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    //监听viewpager滑动状况
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            //同步选中对应的单选按钮
            switch (position) {
                // Exactly one button is checked per page; checking it fires the radio listener,
                // which asks for the page already shown, so the pager stays put and the two
                // listeners do not call each other in a loop.
                case 0:
                    no_pai.setChecked(true);
                    max_shoper.setChecked(false);
                    max_num.setChecked(false);
                    max_price.setChecked(false);
                    break;
                case 1:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(true);
                    max_num.setChecked(false);
                    max_price.setChecked(false);
                    break;
                case 2:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(false);
                    max_num.setChecked(true);
                    max_price.setChecked(false);
                    break;
                case 3:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(false);
                    max_num.setChecked(false);
                    max_price.setChecked(true);
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public void setPosition(int position) {
        // Public setter for the page; the radio buttons follow through the page listener when the
        // page actually changes.
        mViewPager.setCurrentItem(position);
    }

}
