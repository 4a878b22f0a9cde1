/*
 * Shows and edits the logged-in customer's profile: the avatar, the sex, and a link to the address
 * screen. initExtra loads the customer record and token from SharedPrefUtil, and every click path
 * and request below depends on that. An avatar change runs from the bottom dialog to the picture
 * selector, then onActivityResult, then uploadImg, whose OkHttp callback posts what 0 to mHandler
 * to redraw the avatar and publish the new URL. A sex change runs from the picker to choseSex,
 * sendSex and taskDataParams, and resolveResultData turns a success into handler what 200, which
 * saves the sex.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.sports.modulepublic.widget.ToastU;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.common.ImageLoader;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.HeaderPic;
import com.rennotec.zyy.chengtou.http.params.SexJGet;
import com.rennotec.zyy.chengtou.http.result.SexResult;
import com.rennotec.zyy.chengtou.inter.IChoseSex;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.utils.LoadingView;
import com.rennotec.zyy.chengtou.utils.PictureSelectorConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoActivity extends BaseNmActivity implements View.OnClickListener, IChoseSex {
    /**
     * Content type given to the uploaded avatar part, whatever format the compressed file actually
     * has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private RelativeLayout user_address;//收货地址
    private TextView title;
    private ImageView back;

    CircleImageView circleImageView;
    private RelativeLayout relative;
    private RelativeLayout chose_sex;//选择性别
    private TextView chose_sex_tv;
    private Context mContext;

    /**
     * One client per activity instance, reused for every avatar upload from this screen.
     */
    private final OkHttpClient client = new OkHttpClient();
    private LoadingView loading;
    /**
     * Holds the last value chosen in the picker between sending the request and the success
     * message, so handler case 200 can store it.
     */
    int sex_id;
    /**
     * Read in initExtra and read again by sendSex; uploadImg uses whatever value is held at that
     * moment.
     */
    String token;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;

    private void sendSex(int sex_id) {
        // The token is read from preferences again on each call, so one saved after this screen
        // opened is still used; the reply arrives later through resolveResultData.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        SexJGet sexJGet = new SexJGet(customerBean.id, sex_id, token);
        taskDataParams(sexJGet, true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initExtra() {
        mContext = UserInfoActivity.this;
        back = (ImageView) this.findViewById(R.id.capture_imageview_back);
        title = (TextView) this.findViewById(R.id.title);
        user_address = (RelativeLayout) this.findViewById(R.id.user_address);
        user_address.setOnClickListener(this);
        title.setText("个人信息");
        back.setOnClickListener(this);
        circleImageView = (CircleImageView) this.findViewById(R.id.circle1);
        relative = (RelativeLayout) this.findViewById(R.id.relative);
        relative.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        chose_sex = (RelativeLayout) findViewById(R.id.chose_sex);//选择性别
        chose_sex_tv = (TextView) findViewById(R.id.chose_sex_tv);//性别TextView
        chose_sex.setOnClickListener(this);

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // If nothing is cached under SAVE_CUSTOMER this is null, and the sex check below and both
        // requests fail with a NullPointerException.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        // Codes 1 and 2 map to the two labels; any other value leaves the TextView with its layout
        // text.
        if (customerBean.sex == 1) {
            chose_sex_tv.setText("男");
        } else if (customerBean.sex == 2) {
            chose_sex_tv.setText("女");
        }

        // The URL comes from the static InitialData.picUrl, which uploadImg also overwrites, so
        // reopening this screen shows the last uploaded picture.
        ImageLoader.showRoundedImage(mContext, circleImageView, InitialData.picUrl, R.drawable.icon);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 0:
                // Posted from the upload callback with the new URL; the HeaderPic event lets other
                // subscribers refresh their avatar, and the fallback drawable here differs from
                // the one in initExtra.
                String picUrlString = (String) msg.obj;
                HeaderPic headerPic = new HeaderPic();
                headerPic.setHeaderPic(picUrlString);
                EventBus.getDefault().post(headerPic);
                ImageLoader.showRoundedImage(mContext, circleImageView, picUrlString, R.drawable.ic_avatar_null);
                break;
            // What 200 is sent once the sex request returns code 0; sex_id is the value
            // chosen in choseSex, written to the cache only at this point.
            case 200:
                ToastU.showShort(mContext, (String) msg.obj);
                customerBean.sex = sex_id;
                sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, customerBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, so neither the upload nor the error toast runs.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // CHOOSE_REQUEST is the request code this screen expects back from the picture
            // selector; other codes are ignored.
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (!CommUtil.isEmpty(result)) {
                    // Only the first selected entry is uploaded, using the path of its compressed
                    // copy.
                    String path = result.get(0).getCompressPath();
                    uploadImg(path);
                } else {
                    ToastU.showShort(mContext, "图片地址获取失败");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.user_address:
                intent = new Intent(UserInfoActivity.this, UserAddressAcitivity.class);
                startActivity(intent);
                break;
            case R.id.circle1:
            case R.id.relative:
                showBottomDialog();
                break;
            case R.id.chose_sex://选择性别
                // A new helper is made on each click; the chosen value comes back through choseSex
                // on this activity.
                CommonData commonData = new CommonData();
                commonData.choseSexA(CommonData.sexData(), mContext, chose_sex_tv);
                commonData.setiChoseSex(this);
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    private void showBottomDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.bottom_view_popuwindow, null);
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomDialog.show();
        bottomDialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries open the selector through the same helper and differ only in the
                // mode argument, 2 here and 1 below; the pick returns in onActivityResult.
                PictureSelectorConfig.initSingleConfig(UserInfoActivity.this, 2);
                bottomDialog.dismiss();
            }
        });

        bottomDialog.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                PictureSelectorConfig.initSingleConfig(UserInfoActivity.this, 1);
                bottomDialog.dismiss();
            }
        });

        bottomDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Builds a multipart form with the file part "picUrl" and the fields customerId and token,
     * then posts it asynchronously; the loading dialog stays up until the reply or the failure
     * arrives.
     */
    private void uploadImg(String imageName) {
        loading = new LoadingView(this, R.style.CustomDialog);
        loading.show();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        final File file = new File(imageName);
        if (file != null) {
            RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, file);
            String filename = file.getName();
            requestBody.addFormDataPart("picUrl", filename, body);
            Log.e("urlName", filename);
        }
        //添加其它的参数。
        requestBody.addFormDataPart("customerId", String.valueOf(customerBean.id));
        // The token is checked after the file part is added; when it is empty the builder is
        // dropped, the dialog is closed and no request is made.
        if (!TextUtils.isEmpty(token)) {
            requestBody.addFormDataPart("token", token);
        } else {
            ToastU.showShort(mContext, "token获取失败" + token);
            loading.dismiss();
            return;
        }
        RequestBody body = requestBody.build();
        System.out.println(InitialData.Id);
        Request request = new Request.Builder().url("https://backend.example/crra/recoverys/upCustomerPic").post(body).build();//创建一个请求
        client.newCall(request).enqueue(new Callback() {// 加入调度
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the loading dialog; no toast is shown.
                Log.i("imageName:", "上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                loading.dismiss();
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the dialog is closed.
                final String responseText = response.body().string();
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    // "data" is read as a string and then parsed again, so it works whether the
                    // server sends a nested object or a JSON-encoded string.
                    final String data = jsonObject.getString("data");
                    JSONObject dataJson = new JSONObject(data);
                    String url = dataJson.getString("picUrl");
                    // The URL is saved to preferences and to InitialData first, then handed to
                    // mHandler, so the redraw and the event happen on the main thread.
                    sharedPrefUtil.saveString(CommonParam.SAVE_TOUXIANG, url);
                    InitialData.picUrl = url;
                    Log.e("asdf", "url:" + InitialData.picUrl);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = url;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastU.showShort(mContext, "上传失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void resolveResultData(IResult result) {
        // The base class handles the result first; only SexResult is handled here.
        super.resolveResultData(result);
        if (result instanceof SexResult) {
            SexResult resultData = (SexResult) result;
            // -100 sends the user to log in and another error code is only shown; 0 is passed to
            // the handler, which saves the sex.
            if (resultData.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else if (resultData.errcode != 0) {
                ToastU.showShort(mContext, resultData.errmsg);
            } else {
                Message message = new Message();
                message.what = 200;
                message.obj = resultData.errmsg;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void choseSex(int sex_id) {
        // The choice is kept in the field but reaches the cache only after the server confirms it.
        this.sex_id = sex_id;
        sendSex(this.sex_id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly, without the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
