/*
 * Logs a user in with a phone number and an SMS code. Tapping get_code checks the number, starts a
 * 60-second countdown on that button and asks for a code. Tapping login checks both fields and
 * sends the number, CommonData.getMac() and the code. resolveResultData turns each reply into a
 * Message for mHandler: what 400 carries a server message to toast, and what 500 carries the
 * LoginBean, which is stored in SharedPrefUtil and InitialData before MainActivity opens. The text
 * watchers only recolour the login button and never enable or disable it.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.LoginBean;
import com.rennotec.zyy.chengtou.http.params.LoginCodeParams;
import com.rennotec.zyy.chengtou.http.params.SendPhoneParams;
import com.rennotec.zyy.chengtou.http.result.LoginResult;
import com.rennotec.zyy.chengtou.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.RegistActivity;
import com.rennotec.zyy.chengtou.tools.IsMobileNum;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.view.CountDownTimerUtils;

public class LoginMobileFragment extends BaseRvFragment implements View.OnClickListener {
    Button login;
    EditText user_phone, user_code;
    TextView get_code,btn_regist;

    Context mContext;

    CountDownTimerUtils mCountDownTimerUtils;

    SharedPrefUtil sharedPrefUtil;


    /**
     * Built with the no-arg constructor, so messages run on the looper of the thread that creates
     * the fragment. resolveResultData only posts messages, and every toast and navigation happens
     * here; codes 400 and 500 are set only in resolveResultData.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 400:
                    ToastU.showShort(mContext, (String) msg.obj);
                    break;
                case 500:
                    // A reply that comes after the user has left the login screen opens nothing.
                    if (getActivity() == null) {
                        break;
                    }
                    LoginBean loginBean = (LoginBean) msg.obj;
                    // saveData runs before MainActivity starts, so the static InitialData fields
                    // already hold the new account when that screen opens.
                    saveData(loginBean);
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainActivity.class);
                    startActivity(intent);
                    // The host activity is finished after MainActivity starts, so back does not
                    // return to login.
                    getActivity().finish();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Only builds and sends the request; the reply comes back as a LoginResult in
     * resolveResultData.
     */
    private void getLoginPost(String phone, String mac, String code) {
        LoginCodeParams loginCodeParams = new LoginCodeParams(phone, mac, code);
        taskData(loginCodeParams, true);
    }

    /**
     * Each value is first written to SharedPrefUtil and then read back into the static InitialData
     * fields, so both stores end up with the same values. bean.customer must be non-null, because
     * the first access to it would throw.
     */
    private void saveData(LoginBean bean) {
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, bean.customer);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOKEN, bean.token);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOUXIANG, bean.customer.headPic);
        sharedPrefUtil.saveString(CommonParam.SAVE_RENLIAN, bean.customer.faceId);
        // This read must stay after SAVE_TOUXIANG is written on the line above; moved earlier, it
        // would pick up whatever was stored before this login.
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS, bean.customer.address);
        sharedPrefUtil.saveString(CommonParam.PROVINCENAME, bean.customer.provinceName);
        sharedPrefUtil.saveString(CommonParam.CITYNAME, bean.customer.cityName);
        sharedPrefUtil.saveString(CommonParam.AREANAME, bean.customer.areaName);
        sharedPrefUtil.saveString(CommonParam.USER_NAME, bean.customer.nick);
        sharedPrefUtil.saveInt(CommonParam.SAVE_JIFEN,bean.customer.score);
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
        InitialData.address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
        // These four reads pass the bean's own value as the default, so the bean value is used if
        // the stored key comes back empty.
        InitialData.provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME, bean.customer.provinceName);
        InitialData.cityName = sharedPrefUtil.getString(CommonParam.CITYNAME, bean.customer.cityName);
        InitialData.areaName = sharedPrefUtil.getString(CommonParam.AREANAME, bean.customer.areaName);
        InitialData.nick = sharedPrefUtil.getString(CommonParam.USER_NAME, bean.customer.nick);
    }

    private void sendMsg(String phone) {
        // Sends the "LOGIN" tag along with the number; the reply arrives as a SendPhoneCodeResult
        // in resolveResultData.
        SendPhoneParams sendPhoneParams = new SendPhoneParams(phone, "LOGIN");
        taskDataParam(sendPhoneParams);
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragmnet_login_mobile;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        login = view.findViewById(R.id.login);
        btn_regist = (TextView) view.findViewById(R.id.btn_regist);
        btn_regist.setOnClickListener(this);
        btn_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btn_regist.getPaint().setAntiAlias(true);//抗锯齿
        user_phone = view.findViewById(R.id.user_phone);
        user_code = view.findViewById(R.id.user_code);
        get_code = view.findViewById(R.id.get_code);
        // 60000 ms in total with a 1000 ms step gives 60 ticks. The timer is handed get_code and
        // is cancelled in onDestroyView.
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);
        get_code.setOnClickListener(this);
        login.setOnClickListener(this);
        // beforeTextChanged still sees the old text, so the call from afterTextChanged is the one
        // that reflects the edit. Each change recolours the button three times.
        user_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setLoginStatus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginStatus();
            }
        });
        user_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setLoginStatus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginStatus();
            }
        });

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.get_code:
                String phone = user_phone.getText().toString().trim();
                // An invalid number returns before the countdown starts. A valid number starts the
                // countdown before sending, so it keeps running even if the send fails.
                if (!IsMobileNum.isMobileNO(getActivity(), phone, "手机号")) {
                    return;
                }
                mCountDownTimerUtils.start();
                sendMsg(phone);
                break;
            case R.id.btn_regist:
                intent.setClass(getActivity(), RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.login:
                String phone1 = user_phone.getText().toString().trim();
                String code= user_code.getText().toString().trim();
                // The phone is checked before the code, so when both are wrong only the phone
                // check runs.
                if (!IsMobileNum.isMobileNO(getActivity(), phone1, "手机号")) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastU.showShort(getActivity(), "请输入验证码");
                    return;
                }
                getLoginPost(phone1,CommonData.getMac(),code);
                break;
            default:
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Every send-code reply has its errmsg toasted, whatever its errcode; nothing here stops
        // the countdown after a failed send.
        if (result instanceof SendPhoneCodeResult) {
            SendPhoneCodeResult sendCodeResult = (SendPhoneCodeResult) result;
            Message message = new Message();
            message.what = 400;
            message.obj = sendCodeResult.errmsg;
            mHandler.sendMessage(message);
        } else if (result instanceof LoginResult) {
            LoginResult loginResult = (LoginResult) result;
            // An errcode of 0 sends data as what 500; any other value sends errmsg as what 400.
            if (loginResult.errcode != 0) {
                Message message = new Message();
                message.what = 400;
                message.obj = loginResult.errmsg;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 500;
                message.obj = loginResult.data;
                mHandler.sendMessage(message);
            }

        }
    }

    private void setLoginStatus() {
        // Both fields must be non-blank after trim: "138" with "" gives shape_f_shi, and "138"
        // with "1234" gives the yellow shape. Only the background changes, so tapping login with
        // empty fields still reaches the checks in onClick.
        if (!TextUtils.isEmpty(user_phone.getText().toString().trim()) &&
                !TextUtils.isEmpty(user_code.getText().toString().trim())
        ) {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_yellow_shi_5));
        } else {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f_shi));
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView, so the countdown stops together with the view that
        // holds get_code.
        mCountDownTimerUtils.cancel();
        super.onDestroyView();
    }
}
