/*
 * Hosts the shop screen, swapping two child pages in R.id.main_frame_layout and asking for
 * location each time its view is created. initView sets the header, requests coarse location, then
 * shows ShopCoreNewFragment. Tapping the header icon toggles between that page and
 * DuiHuanShopFragment, and the type field records which one is showing. The location path runs
 * from requestLocationPermission through onRequestPermissionsResult to openGPSSettings. That
 * method constructs DingWeiUtils when GPS is on, or shows a dialog that opens the system location
 * settings; onActivityResult re-enters it after the settings screen closes.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.login.fragment.shopfragment.DuiHuanShopFragment;
import com.rennotec.zyy.chengtou.utils.DingWeiUtils;

public class ShopCoreMainFragment extends BaseRvFragment implements View.OnClickListener{

    /**
     * Header icon used as the page toggle; onClick checks the clicked view against it by
     * reference.
     */
    ImageView message;
    TextView title;
    Context mCaontext;
    private ShopCoreNewFragment shopCoreNewFragment;
    private DuiHuanShopFragment duiHuanShopFragment;

    /**
     * 1 while ShopCoreNewFragment is shown and 0 while DuiHuanShopFragment is shown; onClick reads
     * it to pick the other page. It starts at 0, but initView sets it to 1 straight away through
     * initFragment1.
     */
    int type=0;
    /**
     * Request code passed to startActivityForResult for the settings screen and matched in
     * onActivityResult.
     */
    private int GPS_REQUEST_CODE = 10;

    /*
   * 检查GPS是否打开
   */
    private boolean checkGPSIsOpen() {
        // Reads only the GPS provider, so location coming from the network alone still gives false
        // here.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpen) {
            return true;

        }
        return false;
    }

    /**
     * Each call creates a new page instance and replaces whatever is in the container, so an
     * earlier page object is never reused; the swap goes through the activity's fragment manager.
     */
    private void initFragment1(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        type=1;
        shopCoreNewFragment=ShopCoreNewFragment.newInstance();
        transaction.replace(R.id.main_frame_layout,shopCoreNewFragment);
        transaction.commit();
    }

    /**
     * Mirror of initFragment1 for DuiHuanShopFragment, setting type back to 0.
     */
    private void  initFragment2(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        type=0;
        duiHuanShopFragment=DuiHuanShopFragment.newInstance();
        transaction.replace(R.id.main_frame_layout,duiHuanShopFragment);
        transaction.commit();
    }
    public static ShopCoreMainFragment newInstance() {

        Bundle args = new Bundle();

        ShopCoreMainFragment fragment = new ShopCoreMainFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int bindLayout() {
        return R.layout.shop_core_title;
    }

    @Override
    protected void initView(View view) {
        // mCaontext has to be set before requestLocationPermission, which uses it for the
        // permission check and for building the GPS dialog.
        mCaontext=getActivity();
        title=view.findViewById(R.id.title);
        title.setText("积分商城");
        message =view.findViewById(R.id.message);
        message.setImageResource(R.drawable.icon_qiehuan);
        message.setOnClickListener(this);
        // Runs on every initView, so the permission or GPS prompt can appear again whenever this
        // view is rebuilt.
        requestLocationPermission();
        initFragment1();
    }

    @Override
    protected void initData() {

    }

    /*申请定位权限*/
    private void requestLocationPermission() {
        // Below API 23 the permission is granted at install time, so the code goes straight to the
        // GPS check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("ShopCoreMainFragment", "手机版本高于6.0，需要申请权限") ;
            int has = PermissionChecker.checkSelfPermission(mCaontext, Manifest.permission.ACCESS_COARSE_LOCATION);
            Log.i("ShopCoreMainFragment", "requestCameraPermission: "+has);
            if (has != PackageManager.PERMISSION_GRANTED) {

                Log.i("ShopCoreMainFragment", "没有权限") ;
                // Both branches send the same request with code 1; the split only changes what is
                // logged.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Log.i("ShopCoreMainFragment", "上次点击了禁止，但没有勾选不再询问") ;
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},1);

                } else {
                    //第一次启动，或者，上次点击了禁止，并勾选不再询问
                    Log.i("ShopCoreMainFragment", "第一次启动，或者，上次点击了禁止，并勾选不再询问") ;
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }

            }else{
                // Already granted, so the request is skipped and GPS is checked at once.
                openGPSSettings();
            }
        } else {
            Log.i("ShopCoreMainFragment", "手机是6.0以下的，不需要权限") ;
            openGPSSettings();
        }
    }


    /*
     * GPS已打开则开始定位，否则提示用户前往GPS设置
     */

    private void openGPSSettings() {
        // When GPS is on, the only step is constructing DingWeiUtils with the context; otherwise
        // the dialog below is shown.
        if (checkGPSIsOpen()) {
            Log.e("ShopCoreMainFragment", "检测GPS已经打卡");
            new DingWeiUtils(mCaontext);
        } else {
            // The dialog is not cancelable, so the user has to pick a button; cancel only
            // dismisses it, and nothing asks again until the next initView.
            new AlertDialog.Builder(mCaontext)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Log.e("ShopCoreMainFragment", "拒绝, 退出应用");
                                }
                            })

                    .setPositiveButton(R.string.setting,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Log.e("ShopCoreMainFragment", "跳转GPS设置界面");
                                    //跳转GPS设置界面
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Started from the fragment itself, so the result is delivered
                                    // to this fragment's onActivityResult.
                                    startActivityForResult(intent, GPS_REQUEST_CODE);
                                }
                            })

                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and GPS state is read again; if it is still off the dialog
        // reappears, repeating until GPS is on or the user taps cancel.
        if (requestCode == GPS_REQUEST_CODE) {
            Log.e("ShopCoreMainFragment", "onActivityResult");
            //从设置界面返回后再次检测GPS是否打开
            openGPSSettings();
        }
    }
    @Override
    public void onClick(View v) {
        if(v==message){
            // Example: after initView type is 1, so the first tap shows DuiHuanShopFragment and
            // sets type to 0, and a second tap returns to ShopCoreNewFragment.
            if(type==0){
                initFragment1();
                title.setText("积分商城");
            }else {
                initFragment2();
                title.setText("兑换机礼品");
            }
        }
    }


    /**
     * @param requestCode  请求码
     * @param permissions  权限名
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the code used by both requests in requestLocationPermission.
        if (requestCode == 1) {
            // Only one permission is asked for, so there is normally a single pass. A grant at
            // index 0 starts the GPS check, and each denied entry shows a toast asking the user to
            // enable location by hand; empty arrays do nothing.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (i == 0) {
                        Log.i("ShopCoreMainFragment", "申请权限成功") ;
                        openGPSSettings();
                    }
                } else {
                    //用户拒绝了权限
                    Log.i("NearExceActivity", "定位权限申请失败") ;
                    Toast.makeText(getActivity(), "位置权限获取失败，请手动开启位置权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
