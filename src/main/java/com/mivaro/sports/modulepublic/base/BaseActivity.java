/*
 * Base activity that wires shared behavior into every screen built on it. Lifecycle hooks report
 * page views to the statistics SDK, and onCreate rescales display density so layouts assume a
 * screen 360 dp wide. Each setContentView overload binds the top bar and then calls the initView
 * and initData hooks. Network requests go through one AsyncDataLoader created in onCreate and
 * reused by every taskDataParam call. On resume, unless isFirstActivity is set, a clipboard token
 * is checked and may open an in-app link. Subclasses that return a view from getAspectFillView get
 * orientation-driven resizing, system UI flags and setAspectRatio calls.
 */
package com.mivaro.sports.modulepublic.base;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.activity.DefaultActivity;
import com.android.volley.pojos.params.IParams;
import com.bumptech.glide.RequestManager;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.common.Common;
import com.mivaro.sports.modulepublic.task.AsyncDataLoader;
import com.mivaro.sports.modulepublic.utils.ActivityUtil;
import com.mivaro.sports.modulepublic.utils.DeviceUtil;
import com.mivaro.sports.modulepublic.utils.LogUtil;
import com.mivaro.sports.modulepublic.utils.MathUtils;
import com.mivaro.sports.modulepublic.utils.NetworkUtils;
import com.mivaro.sports.modulepublic.utils.PushJumpUtil;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.mivaro.sports.modulepublic.widget.ToastU;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

public class BaseActivity extends DefaultActivity {

    protected TopBarView mTopBarView;

    /**
     * Id for the managed-dialog API; onCreateDialog builds the loading dialog for it and
     * onPrepareDialog relabels it each time it is shown.
     */
    protected static final int PROGRESS_DIALOG = 0;
    /**
     * One loader shared by every taskDataParam call; it is null until onCreate runs, so requests
     * cannot be issued before then.
     */
    private AsyncDataLoader mDataLoader;
    /**
     * Device density and scaledDensity captured on the first setCustomDensity call, before they
     * are overwritten; zero means not captured yet. Being static, they are shared by all
     * activities.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;
    /**
     * 统计用的页面title
     */
    private String mActivityTitle;
    /**
     * Width-to-height ratio (about 1.778) passed to setAspectRatio when the aspect-fill view
     * returns to portrait.
     */
    private static final float VIDEO_SMALL_RATIO = 16f/9;
    /**
     * When true, onResume skips the clipboard check.
     */
    protected boolean isFirstActivity;

    private LoadingDialog mLoadingDialog;
    protected RequestManager mRequestManager;

    /**
     * Shared by the top bar's left and right layouts; it routes taps to the overridable
     * onLeftClickListener and onRightClickListener hooks.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_layout) {
                onLeftClickListener();
            } else if (v.getId() == R.id.right_layout) {
                onRightClickListener();
            }
        }


    };

    /**
     * Reads the first clipboard item and, if it carries the ￥openurl￥ prefix and a timestamp under
     * three minutes old, opens the link through PushJumpUtil and then empties the clipboard.
     */
    private void getClipboardText(){
        //得到剪贴板管理器
        boolean isOverTime= false;
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb.hasPrimaryClip()) {
            ClipData data = cmb.getPrimaryClip();
            String body = null;

            if(data != null && data.getItemCount()>0){
                // Plain text is preferred; HTML text is used only when the text is empty and the
                // API level is above 15, since getHtmlText exists from API 16.
                if(TextUtils.isEmpty(data.getItemAt(0).getText())){
                    if(android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && !TextUtils.isEmpty(data.getItemAt(0).getHtmlText())) {
                        body = data.getItemAt(0).getHtmlText();
                    }
                }else {
                    body = data.getItemAt(0).getText().toString();
                }

                if(!TextUtils.isEmpty(body) && body.startsWith("￥openurl￥")) {
                    // Strips the prefix and the final character, then splits on ￥. For example,
                    // ￥openurl￥abc￥5000￥ becomes abc￥5000, which splits into [abc, 5000].
                    body = body.substring("￥openurl￥".length(), body.length()-1);
                    String[] bodyinfo = body.split("￥");

                    long nowTime = System.currentTimeMillis();

                    if(bodyinfo.length>=2){

                        // The token is accepted only when 0 < now - timestamp < 180000 ms. A
                        // timestamp at or after the current time, or three minutes or more old, is
                        // rejected. With timestamp 5000 and now 65000 the gap is 60000, so the
                        // link opens.
                        if(nowTime-MathUtils.str2long(bodyinfo[1])<=0){
                            isOverTime = true;
                        }
                        if(nowTime-MathUtils.str2long(bodyinfo[1])>=180000){
                            isOverTime = true;
                        }
                        if(!isOverTime) {
                            PushJumpUtil.urlJUMP(bodyinfo[0], this, "innerlink", false);
                            // Overwrites the clipboard with empty text so the same token triggers
                            // only once.
                            cmb.setPrimaryClip(ClipData.newPlainText("PPTY",""));
                        }
                    }

                }
            }
        }
    }

    /**
     * Reports the page view and defaults mActivityTitle to the class name. Statistics failures are
     * logged rather than thrown, so the clipboard check still runs afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 统计sdk, pv
        try {
            CloudytraceStatisticsProcessor.onResume(this);
            if (TextUtils.isEmpty(mActivityTitle)) {
                mActivityTitle = getClass().getName();
            }
        } catch (Exception e) {
            LogUtil.error("BaseActivity", "Cloudy trace StatisticsProcessor error");
        }
        if(!isFirstActivity){
            getClipboardText();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // 统计sdk, pv
        try {
            CloudytraceStatisticsProcessor.onPause(this);
        } catch (Exception e) {
            LogUtil.error("BaseActivity", "Cloudy trace StatisticsProcessor error");
        }

    }

    /**
     * Every overload attaches the content first, because the top bar lookup needs the inflated
     * layout; it then calls initView before initData.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTopBarView();
        initView();
        initData();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTopBarView();
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTopBarView();
        initView();
        initData();
    }

    /**
     * Empty hooks for subclasses, called after the top bar is bound.
     */
    protected void initView() { }

    protected void initData() { }

    /**
     * The top bar is optional: layouts without a layout_top_bar view leave mTopBarView null, and
     * the title and button helpers then do nothing.
     */
    private void initTopBarView() {
        // 获取当前界面的TopBar
        mTopBarView = (TopBarView) findViewById(R.id.layout_top_bar);
        if (mTopBarView != null) {
            mTopBarView.getLeftLayout().setOnClickListener(mOnClickListener);
            mTopBarView.getRightLayout().setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 重写这个函数的话，增设右边的View
     * */
    protected void onRightClickListener() {
    }

    protected void setTitle(String title) {
        if (mTopBarView != null) {
            mTopBarView.getTitleTxt().setText(title);
        }
    }

    /**
     * Shows the right layout and hides the right button; showRightBtn does the opposite, so after
     * either call only one of the two is visible.
     */
    protected void showRightLayout() {
        if (mTopBarView != null) {
            mTopBarView.getRightBtn().setVisibility(View.GONE);
            mTopBarView.getRightLayout().setVisibility(View.VISIBLE);
        }
    }

    protected void showRightBtn() {
        if (mTopBarView != null) {
            mTopBarView.getRightBtn().setVisibility(View.VISIBLE);
            mTopBarView.getRightLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Default action for the top bar's left area; override it to do something other than closing
     * the screen.
     */
    protected void onLeftClickListener() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rescales density here so that layouts inflated afterwards use the 360 dp-wide metrics.
        BaseActivity.setCustomDensity(this, this.getApplication());

        mDataLoader = new AsyncDataLoader(this, false);

        ActivityUtil.onActivityCreate(this);
    }

    /**
     * 异步加载数据
     * @param param 请求的
     * @return 数据加载器
     */
    protected AsyncDataLoader taskDataParam(IParams param) {
        return taskDataParam(param, "加载中...", false);
    }

    /**
     * Returns null after a toast when no network is available, so callers must check the result.
     * Otherwise it sets the progress flag and Common.HOST_URL on the shared loader and starts it;
     * the loading message is set after execute. The taskDataParam shortcut hides progress, while
     * taskDataParams shows it.
     */
    protected AsyncDataLoader taskDataParam(IParams param, String message, boolean showProgress) {
        if (NetworkUtils.isNetAvailable(this)) {
            mDataLoader.setShowProgress(showProgress);
            mDataLoader.setHostUrl(Common.HOST_URL);
            mDataLoader.execute(param);//异步加载数据
            mDataLoader.setLoadingMessage(message);
            return mDataLoader;
        } else {
            ToastU.showShort(this, "网络异常，请检查网络设置");
            return null;
        }
    }

    protected AsyncDataLoader taskDataParams(IParams param) {
        return taskDataParam(param, "加载中...", true);
    }

    protected AsyncDataLoader taskDataParams(IParams param, boolean showProgress) {
        return taskDataParam(param, "加载中...", showProgress);
    }

    /**
     * 设置数据加载器是否回调
     */
    protected void setShouldCallBack(boolean isShould) {
        // The null check covers calls made before onCreate creates the loader.
        if (mDataLoader != null) {
            mDataLoader.setShouldCallBack(isShould);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // removeDialog discards the managed instance so the next showDialog
                            // builds a fresh one; returning false still lets the default back
                            // handling run.
                            removeDialog(PROGRESS_DIALOG);
                        }
                        return false;
                    }
                });
                return   mLoadingDialog;
            default:
                break;
        }
        return mLoadingDialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog ) {
        switch (id) {
            case PROGRESS_DIALOG:
                // Resets the message each time the dialog is shown, relying on onCreateDialog
                // having assigned mLoadingDialog for this id.
                mLoadingDialog.setLoadingMsg("加载中...");
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses return the view to resize for fullscreen. Null disables handleNavigationStatus
     * and the orientation handling in onConfigurationChanged.
     */
    protected View getAspectFillView(){
        return null;
    }

    /**
     * Outside fullscreen the view is laid out under the system bars while they stay visible;
     * fullscreen also hides the navigation and status bars in immersive mode.
     */
    public void handleNavigationStatus(boolean isFullscreen){
        if(getAspectFillView() != null){
            if(!isFullscreen){
                getAspectFillView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }else{
                getAspectFillView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getAspectFillView() == null)return;
        // Any orientation other than portrait counts as fullscreen. Fullscreen sizes the view to
        // the device width and height and passes ratio 0 to setAspectRatio; portrait makes the
        // view match its parent and passes 16:9.
        boolean isFullscreen = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ?false: true;
        ViewGroup.LayoutParams layoutParams = getAspectFillView().getLayoutParams();
        if(isFullscreen) {
            if(layoutParams != null ){
                layoutParams.width = DeviceUtil.getWidth(this);
                layoutParams.height = DeviceUtil.getRealHeight(this);
            }else {
                layoutParams = new ViewGroup.LayoutParams(
                        DeviceUtil.getWidth(this), DeviceUtil.getHeight(this));
                getAspectFillView().setLayoutParams(layoutParams);
            }
            setAspectRatio(0);
        }else {
            if(layoutParams != null ){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }else {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getAspectFillView().setLayoutParams(layoutParams);
            }
            setAspectRatio(VIDEO_SMALL_RATIO);
        }
    }

    /**
     * Hook that receives 0 in fullscreen and 16/9 in portrait from onConfigurationChanged; empty
     * by default.
     */
    protected void setAspectRatio(float aspectRatio) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.onActivityDestroy(this);
    }


    /**
     * 增加对宽高的支持
     */
    public static void setCustomDensity(Context activity, final Application application) {
        // Captures the original metrics once, when sNoncompatDensity is still zero, and registers
        // a listener that refreshes the saved scaledDensity when the font scale changes.
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }

                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Forces the screen to be 360 dp wide: a 1080 px wide screen gets density 3.0 and
        // densityDpi 160 × 3 = 480. scaledDensity keeps the user's font ratio: an original density
        // of 2.75 and scaledDensity of 3.025 give a ratio of 1.1, so the target becomes 3.3.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // Writes the same values to both the application and the activity metrics so resources
        // resolved through either context agree.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }

}
