/*
 * Requests one location fix from the AMap client as soon as an instance is constructed. A
 * successful fix is stored in InitialData's static lat and log fields; an error is only logged.
 * Whatever the callback delivers, the client is destroyed afterwards, so each instance serves
 * exactly one request.
 */
package com.rennotec.zyy.chengtou.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位一次，把经纬度写入 InitialData.log / InitialData.lat（新建即开始定位）
 */
public class DingWeiUtils implements AMapLocationListener {

    private AMapLocationClient mLocationClient;

    public DingWeiUtils(Context context) {
        // With the application context, the client keeps no reference to a caller's Activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        // Its callers start it only once GPS is on: the one fix waits for GPS before network locating.
        option.setGpsFirst(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc != null && loc.getErrorCode() == 0) {
            InitialData.lat = loc.getLatitude();
            InitialData.log = loc.getLongitude();
        } else if (loc != null) {
            Log.e("DingWeiUtils", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
        }
        // Runs for success, error and null results alike, so the client is released after its
        // first callback.
        mLocationClient.onDestroy();
    }
}
