/*
 * Changes the signed-in user's password using an SMS code. The code button validates the phone,
 * starts the countdown on get_code and requests a code of type "RESET". The submit button checks
 * the phone, the code and both password entries in order, then sends FixPasswordPostParams with
 * the saved customer id and token. resolveResultData turns each reply into a Handler message: what
 * 400 only shows a toast with errmsg, while 500 (sent on errcode 0) shows a toast, opens
 * LoginActivity and finishes. onDestroy cancels the countdown.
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
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.FixPasswordPostParams;
import com.rennotec.zyy.chengtou.http.params.SendPhoneParams;
import com.rennotec.zyy.chengtou.http.result.ForgetPasswordResult;
import com.rennotec.zyy.chengtou.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.chengtou.tools.IsMobileNum;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.view.CountDownTimerUtils;

public class FixUserPasswordActivity extends BaseNmActivity implements
    View.OnClickListener{
  Button regist;
  TextView title, get_code;
  ImageView back;
  EditText user_phone, agin_user_password, ed_code,user_password;//验证码
  /**
   * The countdown is built once in initView, restarted on each code request and cancelled in
   * onDestroy.
   */
  CountDownTimerUtils mCountDownTimerUtils;
  private Context mContext;
  SharedPrefUtil sharedPrefUtil;
  String token, string_user_phone;
  CustomerBean customerBean;

  @Override protected int bindLayout() {
    return R.layout.activity_fix_password;
  }

  @Override protected void initExtra() {

  }

  @Override protected void initView() {
    super.initView();
    mContext = this;
    back = (ImageView) findViewById(R.id.capture_imageview_back);
    back.setOnClickListener(this);
    title = (TextView) findViewById(R.id.title);
    title.setText("修改密码");
    get_code = (TextView) findViewById(R.id.get_code);
    user_phone = (EditText) findViewById(R.id.user_phone);
    ed_code = (EditText) findViewById(R.id.ed_code);
    user_password = (EditText) findViewById(R.id.user_password);
    agin_user_password = (EditText) findViewById(R.id.agin_user_password);
    regist = (Button) findViewById(R.id.regist);
    regist.setOnClickListener(this);
    get_code.setOnClickListener(this);
    // The countdown is tied to get_code, the same view that triggers code requests.
    mCountDownTimerUtils = new CountDownTimerUtils(mContext
        , get_code, 60000, 1000);
    // The customer and token are loaded once here. setReset reads customerBean.id, so a saved
    // customer must exist before the user submits.
    sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
    customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.capture_imageview_back:
        finish();
        break;
      case R.id.get_code:
        string_user_phone = user_phone.getText().toString().trim();
        // An invalid number stops here, before the countdown starts or any request is sent.
        if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
          return;
        }
        // The countdown starts before the request is sent and runs regardless of the reply.
        mCountDownTimerUtils.start();
        getCode(string_user_phone);
        break;
      case R.id.regist:
        string_user_phone = user_phone.getText().toString().trim();//手机号
        String string_verify = ed_code.getText().toString().trim();//验证码
        String text_password = user_password.getText().toString().trim();//密码
        String agin_password = agin_user_password.getText().toString().trim();//确认密码
        // The checks run in this order and return at the first failure, so later checks never run
        // after one fails.
        if(!IsMobileNum.isMobileNO(mContext,string_user_phone,"手机号")) {
          return;
        }
        if(TextUtils.isEmpty(string_verify)){
          ToastU.showShort(mContext, "请输入验证码");
          return;
        }
        if(TextUtils.isEmpty(text_password)){
          ToastU.showShort(mContext,"请输入密码");
          return;
        }
        // Both password entries must pass IsMobileNum.isPassWordNO before they are compared for
        // equality.
        if(!IsMobileNum.isPassWordNO(mContext,text_password)){
          return;
        }
        if(TextUtils.isEmpty(agin_password)){
          ToastU.showShort(mContext,"请再次输入密码");
          return;
        }
        if(!IsMobileNum.isPassWordNO(mContext,agin_password)){
          return;
        }
        // Both strings were trimmed above, so leading or trailing spaces in either entry do not
        // affect the match.
        if(!text_password.equals(agin_password)){
          ToastU.showShort(mContext,"两次输入密码不一致,请重新输入");
          return;
        }

        setReset(string_user_phone, string_verify,text_password);
        break;
    }
  }

  private void getCode(String phote) {
    // "RESET" is passed as the code type, and this request goes through taskDataParam rather than
    // taskDataParams.
    taskDataParam(new SendPhoneParams(phote,"RESET"));
  }

  private void setReset(String phone, String passCode,String pass) {
    // The constructor takes the password before the code, which is the reverse of setReset's
    // argument order.
    taskDataParams(new FixPasswordPostParams(customerBean.id,token,phone,pass,passCode),true);
  }

  /**
   * Codes 400 and 500 are the what values that resolveResultData posts to mHandler.
   */
  @Override public void handleMessage(BaseNmActivity activity, Message msg) {
    switch (msg.what) {
      case 400:
        ToastU.showShort(mContext, (String) msg.obj);
        break;
      case 500:
        ToastU.showShort(mContext, (String) msg.obj);
        // A successful change sends the user back to LoginActivity and closes this screen.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
        break;
    }
  }

  @Override public void resolveResultData(IResult iResult) {
    super.resolveResultData(iResult);
    // Every code reply, whether or not it succeeded, shows its errmsg as a toast.
    if (iResult instanceof SendPhoneCodeResult) {
      SendPhoneCodeResult phoneCodeResult = (SendPhoneCodeResult) iResult;
      Message msgs = new Message();
      msgs.what = 400;
      msgs.obj = phoneCodeResult.errmsg;
      mHandler.sendMessage(msgs);
    }
    if (iResult instanceof ForgetPasswordResult) {
      ForgetPasswordResult forgetPasswordResult = (ForgetPasswordResult) iResult;
      // Only errcode 0 leads to the 500 path; any other code just shows errmsg as a toast.
      if (forgetPasswordResult.errcode == 0) {
        Message msgs = new Message();
        msgs.what = 500;
        msgs.obj = forgetPasswordResult.errmsg;
        mHandler.sendMessage(msgs);
      }else {
        Message message = new Message();
        message.what = 400;
        message.obj = forgetPasswordResult.errmsg;
        mHandler.sendMessage(message);
      }
    }
  }

  @Override protected void onDestroy() {
    // The countdown is cancelled before super.onDestroy so it stops updating get_code once the
    // screen is gone.
    mCountDownTimerUtils.cancel();
    super.onDestroy();
  }
}
