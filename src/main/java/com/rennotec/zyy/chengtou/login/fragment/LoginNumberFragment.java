/*
 * Logs a user in with a user name and a password. onClick checks that both fields are non-blank
 * and sends them with CommonData.getMac() as a LoginNumParams request; the register and
 * forgot-password links open their own activities. A LoginResult passed to resolveResultData
 * becomes a Message for mHandler, which either toasts the server message (what 400) or stores the
 * account and opens MainActivity (what 500). Any request error shows a fixed timeout toast.
 * initView also writes the SHA1 fingerprint of the signing certificate to the log.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.LoginBean;
import com.rennotec.zyy.chengtou.http.params.LoginNumParams;
import com.rennotec.zyy.chengtou.http.result.LoginResult;
import com.rennotec.zyy.chengtou.login.activity.ForgetPasswordActivity;
import com.rennotec.zyy.chengtou.login.activity.MainActivity;
import com.rennotec.zyy.chengtou.login.activity.RegistActivity;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class LoginNumberFragment extends BaseRvFragment implements View.OnClickListener {

    Button login;
    EditText user_name, user_password;
    TextView  get_code, btn_regist,forget_password;
    SharedPrefUtil sharedPrefUtil;

    Context mContext;

    /**
     * The no-arg constructor binds this handler to the looper of the thread that creates the
     * fragment. resolveResultData only posts messages, and all toasts and navigation happen here.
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
                    // saveData must finish before MainActivity is launched, so the static
                    // InitialData fields already hold the new account when it opens.
                    saveData(loginBean);
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Arguments go to LoginNumParams in the order name, mac, password; the reply comes back as a
     * LoginResult in resolveResultData.
     */
    private void login(String name, String pwd) {
        LoginNumParams loginNumParams = new LoginNumParams(name, CommonData.getMac(), pwd);
        taskData(loginNumParams, true);
    }


    /**
     * SHA1 fingerprint of the app's signing certificate, as colon-separated hex.
     */
    public static String sHA1(Context context) {
        try {
            // Only the first signature, signatures[0], is used. Either lookup failure is printed
            // and falls through to return null.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes 255 and
                // prints "FF". A byte of 10 prints "a", which is upper-cased and then padded to
                // "0A".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Every byte appends a trailing colon, so the last character is dropped. A 20-byte
            // SHA1 digest gives 40 hex digits and 19 colons, 59 characters in all.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Writes every field to SharedPrefUtil first and then reads them back into the static
     * InitialData fields; the reads use no defaults except 0 for score. bean.customer must be
     * non-null.
     */
    private void saveData(LoginBean bean) {
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, bean.customer);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOKEN, bean.token);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOUXIANG, bean.customer.headPic);
        sharedPrefUtil.saveInt(CommonParam.SAVE_JIFEN,bean.customer.score);
        sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS, bean.customer.address);
        sharedPrefUtil.saveString(CommonParam.PROVINCENAME, bean.customer.provinceName);
        sharedPrefUtil.saveString(CommonParam.CITYNAME, bean.customer.cityName);
        sharedPrefUtil.saveString(CommonParam.AREANAME, bean.customer.areaName);
        sharedPrefUtil.saveString(CommonParam.USER_NAME, bean.customer.nick);
        sharedPrefUtil.saveString(CommonParam.SAVE_RENLIAN, bean.customer.faceId);
        // This read-back block must stay after every save above it, or InitialData would pick up
        // values stored before this login.
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN,0);
        InitialData.address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME);
        InitialData.cityName = sharedPrefUtil.getString(CommonParam.CITYNAME);
        InitialData.areaName = sharedPrefUtil.getString(CommonParam.AREANAME);
        InitialData.nick = sharedPrefUtil.getString(CommonParam.USER_NAME);
        InitialData.faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragmnet_login_num;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        login = view.findViewById(R.id.login);
        login.setOnClickListener(this);
        // setFlags replaces the paint's existing flags instead of adding to them, which is why
        // anti-aliasing is switched back on right after; forget_password is set up the same way.
        btn_regist=(TextView) view.findViewById(R.id.btn_regist);
        btn_regist.setOnClickListener(this);
        btn_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btn_regist.getPaint().setAntiAlias(true);//抗锯齿
        forget_password=(TextView) view.findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
        forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        forget_password.getPaint().setAntiAlias(true);//抗锯齿
        user_name = view.findViewById(R.id.user_name);
        user_password = view.findViewById(R.id.user_password);
        get_code=(TextView) view.findViewById(R.id.get_code);

        // The call from beforeTextChanged still sees the old text, while the one in
        // afterTextChanged reflects the edit, so the colour is right once each change finishes.
        user_name.addTextChangedListener(new TextWatcher() {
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
        user_password.addTextChangedListener(new TextWatcher() {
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

        // Computes the fingerprint and logs it at error level under the tag "sha1" every time
        // initView runs.
        Log.e("sha1", sHA1(mContext));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The name is checked before the password, so when both are empty only the name prompt
            // appears.
            case R.id.login:
                String name = user_name.getText().toString().trim();
                String pwd = user_password.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastU.showShort(mContext, "请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastU.showShort(mContext, "请输入密码");
                    return;
                }
                login(name, pwd);
                break;
            case R.id.btn_regist:
                intent.setClass(mContext, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_password:
                intent.setClass(mContext, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the same timeout message for every VolleyError, after the base class has handled it.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        ToastU.showShort(mContext, "网络连接超时，请联系管理员");
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof LoginResult) {
            LoginResult loginResult = (LoginResult) result;
            // An errcode of 0 sends data as what 500; any other code sends errmsg as what 400.
            if (loginResult.errcode!=0){
                Message message = new Message();
                message.what = 400;
                message.obj = loginResult.errmsg;
                mHandler.sendMessage(message);
            }else {
                Message message = new Message();
                message.what = 500;
                message.obj = loginResult.data;
                mHandler.sendMessage(message);
            }

        }
    }


    /**
     * Both fields non-blank after trim gives the yellow background, otherwise shape_f_shi. login
     * stays clickable either way, and onClick repeats the checks.
     */
    private void setLoginStatus() {
        if (!TextUtils.isEmpty(user_name.getText().toString().trim()) &&
                !TextUtils.isEmpty(user_password.getText().toString().trim())
        ) {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_yellow_shi_5));
        } else {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f_shi));
        }
    }
}
