/*
 * Sets up app-wide services when the process starts. attachBaseContext installs MultiDex, then
 * onCreate stores the instance in the static sharedInstance and initialises, in order, network
 * switching, the shared app context, the global cache, the account holder, the environment config
 * and crash reporting. The static id and flag fields are process-wide values other code can read
 * and change; flag starts as "0".
 */
package com.rennotec.zyy.chengtou;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.mivaro.sports.modulepublic.cache.AccountManager;
import com.mivaro.sports.modulepublic.cache.GlobalCache;
import com.mivaro.sports.modulepublic.cache.SystemContext;
import com.mivaro.sports.modulepublic.config.Environment;
import com.tencent.bugly.crashreport.CrashReport;
import com.rennotec.zyy.chengtou.common.UserAccount;
import com.rennotec.zyy.chengtou.tools.NetworkSwitchUtil;

public class MyApplication extends Application {

    public static MyApplication sharedInstance;
    public static String id;
    public static String flag = "0";

    /**
     * 加载环境变量配置文件
     */
    private void initEnv() {
        Environment.initConfig();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by everything that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call so that code reached from those calls can already use
        // sharedInstance.
        sharedInstance = this;
        //适配网络切换
        // Network switching is set up before the shared context and cache, so it receives the
        // application directly.
        NetworkSwitchUtil.getInstance().init(sharedInstance);
        SystemContext.getInstance().setAppContext(getApplicationContext());
        GlobalCache.getInstance().init(getApplicationContext());
        AccountManager.setInstance(new UserAccount(this));
        initEnv();
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
