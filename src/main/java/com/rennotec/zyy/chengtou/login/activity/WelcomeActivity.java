/*
 * Shows a full-screen splash screen and then sends the user onward. On first launch a terms dialog
 * that cannot be cancelled must be passed; passing it stores a clause flag of 1 and queues message
 * 1 at once. Later launches find the flag and queue the message after one second. Message 1 opens
 * MainActivity when auto-login is on and a token is saved, otherwise LoginActivity, and then
 * finishes the splash.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.view.ClauseDialogFragment;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseNmActivity {
    private Context mContext;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Skipping login needs both the auto-login switch and a non-empty saved token;
                    // a null or empty token falls through to LoginActivity.
                    if (CommonParam.isAutoLogin) {
                        if (!TextUtils.isEmpty(SharedPrefUtil.getInstance(mContext).getString(CommonParam.SAVE_TOKEN))) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, MainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                    // Runs after either route, so Back from the next screen does not land on the
                    // splash.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int bindLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView(){
        super.initView();
        mContext = this;
        // A stored value of 1 means the terms were already passed; the default 0 on first launch
        // shows the dialog instead.
        if(SharedPrefUtil.getInstance(this).getInt("clause",0) == 1){
            handler.sendEmptyMessageDelayed(1,1000);
        }else {
            ClauseDialogFragment clauseDialogFragment = ClauseDialogFragment.newInstance(0);
            // Back and outside touches cannot dismiss it, and navigation is queued only from
            // onPass.
            clauseDialogFragment.setCancelable(false);
            clauseDialogFragment.setOnPassListener(new ClauseDialogFragment.OnPassListener() {
                @Override
                public void onPass(int num) {
                    SharedPrefUtil.getInstance(WelcomeActivity.this).saveInt("clause",1);
                    // The flag is saved before the message is queued, so the dialog is skipped
                    // next launch; 16 ms replaces the usual 1000 ms wait because the user has
                    // already spent time in the dialog.
                    handler.sendEmptyMessageDelayed(1,16);
                }
            });
            clauseDialogFragment.show(getSupportFragmentManager(),"");
        }
    }
    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity baseMvpActivity, Message msg) {

    }

    @Override
    protected void onDestroy() {
        // A pending splash message must not open a screen once the user has left.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
