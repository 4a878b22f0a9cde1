/*
 * Base activity that rescales the app and activity display density before inflating content, so
 * that layouts are sized against a fixed screen width. It then runs a fixed setup order:
 * bindLayout, setContentView, initPre and initExtra. Each instance is registered with
 * ActivityCollectorUtil on create and removed on destroy, and its BaseHandler forwards messages to
 * handleMessage.
 */
package com.mivaro.sports.modulepublic.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

/**
 * Description: <屏幕密度适配的基类,此类中需要把setCustomDensity方法中的360换成相应的设计稿宽度><br>
 */

public abstract class BaseNmActivity extends BaseActivity {
    protected BaseHandler mHandler = new BaseHandler(this);

    /**
     * Original density and font-scaled density, captured once per process from the application
     * metrics before they are first overwritten; 0 means not captured yet.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the adjusted density.
        setCustomDensity(this, getApplication());
        int resId = bindLayout();
        setContentView(resId);
        initPre(savedInstanceState);
        initExtra();

        ActivityCollectorUtil.addActivity(this);
    }
    public static void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Refreshes the stored scaled density when the font-scale setting changes, so
                    // later calls keep the user's text-size ratio.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });

        }

        // Example: a 1080-pixel-wide screen gives density 1080 / 360 = 3.0 and densityDpi 160 ×
        // 3.0 = 480; if the original scaledDensity was 1.1 times density, the new scaledDensity is
        // 3.3.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's own metrics get the same values, so resources resolved through either
        // context agree.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }

    /**
     * 绑定视图
     * @return  xml视图的id
     */
    protected abstract int bindLayout();

    /**
     * 初始化扩展
     */
    protected abstract void initExtra();

    /**
     * 加入mHandler的Message
     * 采用弱引用防止页面还控件泄露
     */
    public static class BaseHandler extends Handler {
        private WeakReference<BaseNmActivity> ref;
        public BaseHandler(BaseNmActivity activity) {
            ref = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BaseNmActivity activity = ref.get();
            // Messages are dropped once the activity has been collected or is finishing.
            if (activity!=null && !activity.isFinishing()) {
                activity.handleMessage(activity, msg);
            }
        }
    }


    public abstract void handleMessage(BaseNmActivity activity, Message message);

    /**
     * Hook that runs after the content view is set and before initExtra, so subclasses can bind
     * views here.
     */
    protected void initPre(Bundle savedInstanceState) {
    }


}
