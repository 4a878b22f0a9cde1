/*
 * Process-wide singleton that tracks the current network kind and records the transition each
 * connectivity broadcast represents. init registers a receiver for CONNECTIVITY_ACTION and seeds
 * mNetworkType from the current state. The receiver then calls a check method that compares the
 * stored previous kind with the new one to set mSwitchType, and only afterwards overwrites
 * mNetworkType. The isFrom getters report just the last recorded transition, which stays set until
 * another transition replaces it.
 */
package com.rennotec.zyy.chengtou.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mivaro.sports.modulepublic.utils.NetworkStatusUtil;
import com.mivaro.sports.modulepublic.utils.NetworkUtils;

/**
 * 网络切换检测 封装方法
 */
public class NetworkSwitchUtil {

    /**
     * Network kinds stored in mNetworkType. Its initial 0 matches none of them.
     */
    static final int NET_STATE_WIFI = 1;
    static final int NET_STATE_MOBILE = 2;
    static final int NET_STATE_NOTAVAILABLE = 4;

    /**
     * Transition codes stored in mSwitchType. Its initial 0 matches none of them, so every getter
     * returns false until a transition is recorded.
     */
    static final int FROM_WIFI_TO_4G = 1;
    static final int FROM_WIFI_TO_NO_NETWORK = 2;
    static final int FROM_4G_TO_WIFI = 3;
    static final int FROM_4G_TO_NO_NETWORK = 4;
    static final int FROME_NO_NETWORK_TO_WIFI = 5;
    static final int FROME_NO_NETWORK_TO_4G = 6;

    private static NetworkSwitchUtil mInstance;
    private Context mContext;
    /**
     * Holds the kind seen before the broadcast being handled. Each check method reads it before it
     * is replaced.
     */
    private int mNetworkType = 0;
    private int mSwitchType;

    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration is ignored, so the state that init
            // already read is not counted as a switch.
            if (isInitialStickyBroadcast()) {
                return;
            }
            if (NetworkUtils.isNetAvailable(context)) {
                // If the network is available but neither mobile nor wifi, neither branch runs and
                // both fields keep their values. Example: the previous kind is WIFI and mobile is
                // now active, so checkTo4G sets FROM_WIFI_TO_4G and mNetworkType then becomes
                // MOBILE.
                if (NetworkStatusUtil.isMobileNetwork(context)) {
                    //现在是4G,之前是wifi
                    checkTo4G();
                    mNetworkType = NET_STATE_MOBILE;
                } else if (NetworkStatusUtil.isWifiNetwork(context)) {
                    //现在是wifi,之前是4G
                    checkToWifi();
                    mNetworkType = NET_STATE_WIFI;
                }
            } else {
                checkToNoNetwork();
                mNetworkType = NET_STATE_NOTAVAILABLE;
            }
        }
    };

    private NetworkSwitchUtil() {
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static NetworkSwitchUtil getInstance() {
        if (null == mInstance)
            mInstance = new NetworkSwitchUtil();
        return mInstance;
    }

    private void initNetworkStatus() {
        // If the network is available but neither mobile nor wifi, mNetworkType keeps its previous
        // value.
        if (NetworkStatusUtil.isNetworkAvailable(mContext)) {
            if (NetworkStatusUtil.isMobileNetwork(mContext)) {
                mNetworkType = NET_STATE_MOBILE;
            } else if (NetworkStatusUtil.isWifiNetwork(mContext)) {
                mNetworkType = NET_STATE_WIFI;
            }
        } else {
            mNetworkType = NET_STATE_NOTAVAILABLE;
        }
    }

    /**
     * Call before relying on the getters, since no receiver exists until then and mNetworkType
     * starts at 0.
     */
    public void init(Context context) {
        mContext = context;
        if (null != mContext) {
            mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        initNetworkStatus();
    }

    /**
     * A repeated wifi broadcast while already on wifi matches neither condition, so an earlier
     * transition keeps being reported.
     */
    private void checkToWifi() {
        if (mNetworkType == NET_STATE_MOBILE) {
            mSwitchType = FROM_4G_TO_WIFI;
        }
        if (mNetworkType == NET_STATE_NOTAVAILABLE) {
            mSwitchType = FROME_NO_NETWORK_TO_WIFI;
        }
    }

    private void checkTo4G() {
        if (mNetworkType == NET_STATE_WIFI) {
            mSwitchType = FROM_WIFI_TO_4G;
        }
        if (mNetworkType == NET_STATE_NOTAVAILABLE) {
            mSwitchType = FROME_NO_NETWORK_TO_4G;
        }
    }

    private void checkToNoNetwork() {
        if (mNetworkType == NET_STATE_MOBILE) {
            mSwitchType = FROM_4G_TO_NO_NETWORK;
        }
        if (mNetworkType == NET_STATE_WIFI) {
            mSwitchType = FROM_WIFI_TO_NO_NETWORK;
        }
    }

    /**
     * 是否是Wi-Fi网络切换4G网络
     */
    public boolean isFromWifiTo4g() {
        return mSwitchType == FROM_WIFI_TO_4G;
    }

    /**
     * 是否是4G网络切换Wi-Fi
     */
    public boolean isFrom4gToWifi() {
        return mSwitchType == FROM_4G_TO_WIFI;
    }

    /**
     * 是否是4G网络切换无网络
     */
    public boolean isFrom4GToNoNetwork() {
        return mSwitchType == FROM_4G_TO_NO_NETWORK;
    }

    /**
     * 是否是无网络切换Wi-Fi网络
     */
    public boolean isFromNoNetToWifi() {
        return mSwitchType == FROME_NO_NETWORK_TO_WIFI;
    }

    /**
     * 是否是无网络切换4G网络
     */
    public boolean isFromNoNetTo4g() {
        return mSwitchType == FROME_NO_NETWORK_TO_4G;
    }

}
