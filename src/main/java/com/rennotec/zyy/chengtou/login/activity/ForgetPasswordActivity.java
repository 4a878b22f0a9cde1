/*
 * Lets a user reset a forgotten password with a phone verification code. Tapping the code button
 * checks the phone number, starts a 60-second countdown on that button and sends a code request
 * marked "RESET". Tapping the submit button checks the phone, code and both password fields, then
 * posts the reset. Each server reply is turned into a handler message: 400 only shows the server's
 * message, while 500 also opens the login screen and closes this one. onDestroy cancels the
 * countdown.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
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
import com.rennotec.zyy.chengtou.http.params.ForgetPasswordPostParams;
import com.rennotec.zyy.chengtou.http.params.SendPhoneParams;
import com.rennotec.zyy.chengtou.http.result.ForgetPasswordResult;
import com.rennotec.zyy.chengtou.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.chengtou.tools.IsMobileNum;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.view.CountDownTimerUtils;

public class ForgetPasswordActivity extends BaseNmActivity implements View.OnClickListener {

    private Context mContext;
    ImageView back;
    TextView title;
    TextView get_code;
    EditText user_phone;
    EditText ed_code;
    EditText user_password;
    EditText agin_user_password;
    Button regist;
    CountDownTimerUtils mCountDownTimerUtils;
    String string_user_phone;
    private void getCode(String phone){
        SendPhoneParams sendParams = new SendPhoneParams(phone,"RESET");
        taskDataParam(sendParams);
    }
    private void setReset(String user_phone,String verify,String password){
        // The constructor takes the password before the verification code, so the arguments are
        // passed in a different order from this method's parameters.
        ForgetPasswordPostParams forgetPasswordPostParams = new ForgetPasswordPostParams(user_phone,password,verify);
        taskDataParams(forgetPasswordPostParams,true);
    }
    @Override
    protected int bindLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("忘记密码");
        get_code = (TextView) findViewById(R.id.get_code);
        user_phone = (EditText) findViewById(R.id.user_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        user_password = (EditText) findViewById(R.id.user_password);
        agin_user_password = (EditText) findViewById(R.id.agin_user_password);
        regist = (Button) findViewById(R.id.regist);
        regist.setOnClickListener(this);
        get_code.setOnClickListener(this);
        // The timer gets a 60000 ms span and a 1000 ms step on the get_code view, which gives 60
        // one-second ticks before the button can be used again.
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.get_code:
                // The phone number is stored in a field, so a later submit re-reads it from the
                // input rather than relying on this value.
                string_user_phone = user_phone.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号"))
                    return;
                // The countdown starts before the request is sent and runs whatever the request's
                // outcome is.
                mCountDownTimerUtils.start();
                getCode(string_user_phone);
                break;
            case R.id.regist:
                string_user_phone = user_phone.getText().toString().trim();
                // This local String hides the get_code TextView field for the rest of this case,
                // so it refers to the typed code and not to the button.
                String get_code = ed_code.getText().toString().trim();
                String user_pass_word = user_password.getText().toString().trim();
                String again_user_pass_word = agin_user_password.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号"))
                    return;
                if (TextUtils.isEmpty(get_code)) {
                    ToastU.showShort(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(user_pass_word)) {
                    ToastU.showShort(mContext, "请输入密码");
                    return;
                }
                if (!IsMobileNum.isPassWordNO(mContext, again_user_pass_word))
                    return;
                if (TextUtils.isEmpty(again_user_pass_word)) {
                    ToastU.showShort(mContext, "请再次输入密码");
                    return;
                }
                if (!IsMobileNum.isPassWordNO(mContext, again_user_pass_word))
                    return;
                // The comparison happens after trimming, so entries that differ only by leading or
                // trailing spaces count as equal.
                if (!user_pass_word.equals((again_user_pass_word))) {
                    ToastU.showShort(mContext, "两次输入密码不一致,请重新输入");
                    return;
                }
                setReset(string_user_phone,get_code,user_pass_word);
                break;
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // A code-request reply always becomes message 400, whatever its error code, so success and
        // failure both just show the server's errmsg.
        if (result instanceof SendPhoneCodeResult) {
            SendPhoneCodeResult sendPhoneCodeResult = (SendPhoneCodeResult) result;
            Message message = new Message();
            message.what = 400;
            message.obj = sendPhoneCodeResult.errmsg;
            mHandler.sendMessage(message);
        }
        if (result instanceof ForgetPasswordResult) {
            ForgetPasswordResult forgetPasswordResult = (ForgetPasswordResult) result;
            // Only errcode 0 becomes message 500, which leads to the login screen. Any other code
            // becomes 400 and keeps the user here to try again.
            if (forgetPasswordResult.errcode==0){
                Message message = new Message();
                message.what = 500;
                message.obj = forgetPasswordResult.errmsg;
                mHandler.sendMessage(message);
            }else {
                Message message = new Message();
                message.what = 400;
                message.obj = forgetPasswordResult.errmsg;
                mHandler.sendMessage(message);
            }

        }
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            case 400:
                // The message object is the server's errmsg string, cast back from the Message
                // sent in resolveResultData.
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            case 500:
                ToastU.showShort(mContext, (String)msg.obj);
                startActivity(new Intent(mContext, LoginActivity.class));
                // The activity is closed after launching the login screen, so pressing back from
                // login does not return to the reset form.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the base teardown so it stops ticking once the
        // activity is being destroyed.
        mCountDownTimerUtils.cancel();
        super.onDestroy();
    }
}
