/*
 * Settings screen where each row either opens a related screen or runs an action, all from one
 * click handler keyed on view id. Setup fills the title, the version label and the cache size.
 * onResume refreshes the face-collection label from InitialData each time the screen comes back
 * into view. Cache clearing asks for confirmation, deletes on a worker thread and then reads the
 * size again on the UI thread. The version row asks the version-check library for the latest
 * version info and, when it is newer than the installed one, shows the custom update dialogs.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.mivaro.sports.modulepublic.base.ActivityCollectorUtil;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.DataCleanManager;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.utils.SystemUtil;
import com.rennotec.zyy.chengtou.view.UpdataView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name：设置
 */
public class SetActivity extends BaseNmActivity implements View.OnClickListener {

    Button exit_login;
    Context mContext;
    RelativeLayout bind_card, fix_password, now_version, about_us, RLCaiJi;
    ImageView capture_imageview_back;
    TextView title, TVCaiJi, cache_size, ver_;
    RelativeLayout rl_clear, RLLaJi;

    /**
     * Last measured cache size text. clearCache compares it to "0K" to decide whether there is
     * anything to clear.
     */
    String cacheSize;
    UpdataView updataView;
    /**
     * Holds the builder from the latest version request. Each click on the version row replaces
     * it.
     */
    private DownloadBuilder downloadBuilder;


    /**
     * Shows a confirm dialog. On confirm, with a size other than "0K", the cache is deleted off
     * the UI thread. The toast and the size refresh then run back on the UI thread, because views
     * may only be touched there.
     */
    private void clearCache() {
        new AlertDialog.Builder(this).setTitle("是否清除缓存?")
                .setMessage("确认清除所有的缓存")
                .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Relies on the size text being exactly "0K" when nothing is cached. Any
                        // other text counts as something to clear.
                        if (cacheSize.equals("0K")) {
                            ToastU.showShort(mContext, "没有缓存可以清除");
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 清除缓存目录
                                    DataCleanManager.clearAllCache(SetActivity.this.getApplicationContext());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastU.showShort(mContext, "清除缓存成功");
                                            getTotalCacheSize();// 重新获取当前缓存大小
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Any exception while measuring is only logged, so the label and cacheSize keep their earlier
     * values.
     */
    private void getTotalCacheSize() {
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(mContext);
            cache_size.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // Built once here. sendRequest takes its three dialog listeners from it.
        updataView = new UpdataView(mContext);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        TVCaiJi = (TextView) findViewById(R.id.tv_caiji);
        exit_login = (Button) findViewById(R.id.exit_login);
        exit_login.setOnClickListener(this);
        bind_card = (RelativeLayout) findViewById(R.id.bind_card);
        bind_card.setOnClickListener(this);
        fix_password = (RelativeLayout) findViewById(R.id.fix_password);
        fix_password.setOnClickListener(this);
        cache_size = (TextView) findViewById(R.id.cache_size);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(this);
        RLCaiJi = (RelativeLayout) findViewById(R.id.fix_renlian);
        RLLaJi = (RelativeLayout) findViewById(R.id.rl_laji);
        RLLaJi.setOnClickListener(this);

        RLCaiJi.setOnClickListener(this);

        now_version = (RelativeLayout) findViewById(R.id.now_version);
        now_version.setOnClickListener(this);
        ver_ = (TextView) findViewById(R.id.ver_);
        // The installed version name is shown with a "V" prefix.
        String localVersionName = SystemUtil.getLocalVersionName(mContext);
        ver_.setText("当前版本V" + localVersionName);
        about_us = (RelativeLayout) findViewById(R.id.about_us);
        about_us.setOnClickListener(this);
        // Fills the cache label when the screen opens.
        getTotalCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.bind_card:
                startActivity(new Intent(this, BindCardActivity.class));
                break;
            case R.id.fix_password:
                startActivity(new Intent(this, FixUserPasswordActivity.class));
                break;
            case R.id.exit_login:
                // Logout finishes every tracked activity, wipes the shared preferences store and
                // then opens the login screen.
                ActivityCollectorUtil.finishAllActivity();
                SharedPrefUtil.getInstance(this).clearSharedPreferences();
                startActivity(new Intent(this, LoginActivity.class));

                break;
            case R.id.rl_clear:
                clearCache();
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.fix_renlian:
                // Face collection needs an address on the account. A null or empty
                // InitialData.address only shows a prompt.
                if (InitialData.address == null || "".equals(InitialData.address)) {
                    ToastU.showShort(mContext, "请您先补全帐号的地址信息,才能使用人脸采集功能");
                } else {
                    startActivity(new Intent(mContext, UserRegisteredActivity.class));
                }
                break;
            case R.id.now_version:
                sendRequest();
                break;
            case R.id.rl_laji:
                Intent intent = new Intent(mContext,LaJiDaiActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(BaseNmActivity aty, Message msg) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_set;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the label updates after the user returns from the collection
        // screen.
        if (InitialData.faceId == null || "".equals(InitialData.faceId)) {
            TVCaiJi.setText("未采集");
        } else {
            TVCaiJi.setText("已采集");
        }
    }

    /**
     * The library fetches the version info and passes the response body to
     * onRequestVersionSuccess. Returning UIData offers an update, and returning null offers none.
     */
    private void sendRequest() {
        downloadBuilder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("https://update-server.example/crra/engineRegApp/cusSelectVersion")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        // Stays null on a non-zero errcode, when the server version is not newer,
                        // or when parsing throws.
                        UIData uiData = null;
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            int errcode = json.getInt("errcode");
                            if (errcode == 0) {
                                JSONObject jsonObject = json.getJSONObject("data");
                                JSONObject obj = jsonObject.getJSONObject("versonVo");
                                int versionCode = obj.getInt("versionCode");
                                String details = obj.getString("details");
                                // Compares integer version codes. For example, a local 12 against
                                // a server 13 offers the download, while a local 13 or higher
                                // shows the up-to-date toast.
                                if (SystemUtil.getLocalVersion(mContext) < versionCode) {
                                    String downloadUrl = obj.getString("downloadUrl");
                                    uiData = UIData.create().setDownloadUrl(downloadUrl);
                                    uiData.setTitle("版本升级");
                                    uiData.setContent(details);
                                } else {
                                    ToastU.showShort(mContext,"当前已是最新版本，不需要更新");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return uiData;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        // A failed request only shows a toast.
                        ToastU.showShort(mContext, "请求失败");
                    }
                });
        // The custom dialog listeners are attached after request() returns the builder and before
        // excuteMission starts the work, so they are in place for the first dialog.
        downloadBuilder.setCustomVersionDialogListener(updataView.createCustomDialogTwo());
        //设置自定义更新失败界面
        downloadBuilder.setCustomDownloadFailedListener(updataView.createCustomDownloadFailedDialog());
        //设置自定义下载中界面
        downloadBuilder.setCustomDownloadingDialogListener(updataView.createCustomDownloadingDialog());

        downloadBuilder.excuteMission(mContext);
    }



}
