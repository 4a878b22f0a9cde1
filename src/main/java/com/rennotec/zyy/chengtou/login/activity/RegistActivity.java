/*
 * get_code validates the phone, starts a 60-second countdown on the button and asks for a code;
 * regist validates every field and posts RegistPostParams. Both replies come to resolveResultData,
 * which turns them into handler messages: 400 only toasts errmsg, and 500 toasts and closes the
 * screen. The countdown is cancelled in onDestroy so it stops driving the button once the screen
 * is gone.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.params.RegistPostParams;
import com.rennotec.zyy.chengtou.http.params.SendPhoneParams;
import com.rennotec.zyy.chengtou.http.result.RegistResult;
import com.rennotec.zyy.chengtou.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.chengtou.tools.IsMobileNum;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.view.CountDownTimerUtils;

/**
 * Register screen: asks for a code of type "REGISTER", then posts phone, code and password, and
 * goes back to the login screen that opened it on success.
 */
public class RegistActivity extends BaseNmActivity implements View.OnClickListener {

    private Context mContext;
    ImageView back;
    TextView title;
    TextView get_code;
    EditText user_phone;
    EditText ed_code;
    EditText user_password;
    EditText agin_user_password;
    Button regist;
    /**
     * Built in initView with 60000 ms in all and a tick every 1000 ms, and bound to get_code.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Only sends the request; its reply arrives as a SendPhoneCodeResult in resolveResultData.
     */
    private void getCode(String phone) {
        taskDataParam(new SendPhoneParams(phone, "REGISTER"));
    }

    private void setRegist(String phone, String code, String password) {
        // Fields are set on the params object directly rather than through a constructor.
        RegistPostParams registPostParams = new RegistPostParams();
        registPostParams.mobile = phone;
        registPostParams.code = code;
        registPostParams.password = password;
        // The phone number doubles as the user name, so the name-and-password login takes it.
        registPostParams.username = phone;
        taskDataParams(registPostParams, true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("注册");
        get_code = (TextView) findViewById(R.id.get_code);
        user_phone = (EditText) findViewById(R.id.user_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        user_password = (EditText) findViewById(R.id.user_password);
        agin_user_password = (EditText) findViewById(R.id.agin_user_password);
        regist = (Button) findViewById(R.id.regist);
        regist.setOnClickListener(this);
        get_code.setOnClickListener(this);
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onClick(View v) {
        // Read before the switch so that both the code branch and the register branch check the
        // same trimmed phone.
        String phone = user_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.get_code:
                // When isMobileNO returns false, no countdown starts and no code is requested.
                if (!IsMobileNum.isMobileNO(mContext, phone, "手机号"))
                    return;
                // The countdown starts before the request is sent, so it runs whatever the reply
                // turns out to be.
                mCountDownTimerUtils.start();
                getCode(phone);
                break;
            case R.id.regist:
                String code = ed_code.getText().toString().trim();
                String password = user_password.getText().toString().trim();
                String again_password = agin_user_password.getText().toString().trim();
                // The checks run in a fixed order (phone, code, password present, password rule,
                // repeat match), and the first failure ends the tap without a request.
                if (!IsMobileNum.isMobileNO(mContext, phone, "手机号"))
                    return;
                if (TextUtils.isEmpty(code)) {
                    ToastU.showShort(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastU.showShort(mContext, "请输入密码");
                    return;
                }
                if (!IsMobileNum.isPassWordNO(mContext, password))
                    return;
                // Both fields are trimmed first, so leading or trailing spaces do not cause a
                // mismatch.
                if (!password.equals(again_password)) {
                    ToastU.showShort(mContext, "两次输入密码不一致,请重新输入");
                    return;
                }
                setRegist(phone, code, password);
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof SendPhoneCodeResult) {
            Message message = new Message();
            // Every code-request reply becomes a 400, so its errmsg is toasted whether the send
            // worked or not.
            message.what = 400;
            message.obj = ((SendPhoneCodeResult) result).errmsg;
            mHandler.sendMessage(message);
        }
        if (result instanceof RegistResult) {
            RegistResult registResult = (RegistResult) result;
            Message message = new Message();
            // Only errcode 0 becomes 500; any other code is 400, which leaves the form as it was
            // so the user can correct it and retry.
            message.what = registResult.errcode == 0 ? 500 : 400;
            message.obj = registResult.errmsg;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            case 400:
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            case 500:
                ToastU.showShort(mContext, (String) msg.obj);
                // The login screen that opened this one is still below it.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick reaches get_code after the screen is
        // gone.
        mCountDownTimerUtils.cancel();
        super.onDestroy();
    }
}
