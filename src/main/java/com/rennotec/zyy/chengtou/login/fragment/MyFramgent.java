/*
 * Builds the account screen: on view creation it reads the saved customer and token from
 * SharedPrefUtil, wires each tile to open its own activity, requests the score and registers with
 * EventBus. Profile text comes from two sources: the saved CustomerBean decides which rows are
 * visible, and the static InitialData fields supply the text, so both must be filled before
 * getSaveData runs. Score requests go through the base class's mParams and taskData, and the reply
 * arrives in resolveResultData, which updates the score and count labels and stores the score.
 * onResume rereads the saved customer and asks for the score again, and a HeaderPic event replaces
 * the avatar.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.HeaderPic;
import com.rennotec.zyy.chengtou.http.params.ScoreNumParams;
import com.rennotec.zyy.chengtou.http.result.ScoreNumResult;
import com.rennotec.zyy.chengtou.login.activity.BindingFamilyActivity;
import com.rennotec.zyy.chengtou.login.activity.HomeReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.LaJiDaiActivity;
import com.rennotec.zyy.chengtou.login.activity.LoginActivity;
import com.rennotec.zyy.chengtou.login.activity.MessageActivity;
import com.rennotec.zyy.chengtou.login.activity.NewReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.ScoreNewActivity;
import com.rennotec.zyy.chengtou.login.activity.SetActivity;
import com.rennotec.zyy.chengtou.login.activity.ShiJianListActivity;
import com.rennotec.zyy.chengtou.login.activity.ShopExceActivity;
import com.rennotec.zyy.chengtou.login.activity.UserInfoActivity;
import com.rennotec.zyy.chengtou.login.activity.UserRegisteredActivity;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFramgent extends BaseRvFragment implements View.OnClickListener {
    static final String TAG = "MAIN_ACTIVITY";
    CircleImageView img_avatar;
    TextView user_name, user_address, get_face, bind_family;//获取人脸
    TextView home_re_back, set, bind_package;//绑定套餐
    TextView TVScore;//分数

    ImageView sex_image;
    int type = 0;
    TextView TVShiJian;//更多事件
    LinearLayout LLScore;
    TextView tv_caiji;

    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;

    /**
     * Fills the name, address, sex icon and face-capture label; both callers check customerBean
     * for null first, because the first line already reads its fields.
     */
    private void getSaveData() {
        if (TextUtils.isEmpty(customerBean.nick)) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift.
            user_name.setVisibility(View.INVISIBLE);
        } else {
            user_name.setVisibility(View.VISIBLE);
            user_name.setText("姓名:" + InitialData.nick);
        }

        if (TextUtils.isEmpty(customerBean.address)) {
            user_address.setVisibility(View.INVISIBLE);
        } else {
            user_address.setVisibility(View.VISIBLE);

            // The address line joins province, city, area and street from InitialData with no
            // separators, e.g. parts A, B, C and D become "地址:ABCD".
            user_address.setText("地址:" + InitialData.provinceName
                    + InitialData.cityName + InitialData.areaName
                    + InitialData.address);

        }
        // Sex 1 shows the boy icon and 2 the girl icon; any other value leaves whatever image the
        // view already had.
        if (customerBean.sex == 1) {
            sex_image.setImageResource(R.drawable.boy);
        } else if (customerBean.sex == 2) {
            sex_image.setImageResource(R.drawable.girl);
        }

        //人脸识别
        if (InitialData.faceId != null && !"".equals(InitialData.faceId)) {
            tv_caiji.setText("已采集");
        } else {
            tv_caiji.setText("未采集");
        }
    }


    /**
     * Requests the score with the id and token saved in preferences; it does nothing when no
     * customer is saved, which lets onResume call it without its own check.
     */
    private void getScore() {
        if (customerBean != null) {
            mParams = new ScoreNumParams(customerBean.id, token);
            taskData(mParams, false);
        }
    }

    /**
     * Requests the score with the id and token held in InitialData rather than preferences, with
     * no null check; this is the request sent on view creation.
     */
    private void getScoreTouDi() {
        mParams = new ScoreNumParams(InitialData.Id, InitialData.token);
        taskData(mParams, false);
    }

    /**
     * The bundle is empty, so the fragment carries no arguments.
     */
    public static MyFramgent newInstance() {
        Bundle bundle = new Bundle();
        MyFramgent fragment = new MyFramgent();
        fragment.setArguments(bundle);
        return fragment;
    }

    LinearLayout LLToudi;

    TextView TVMoney, TVShopDuiHuan;//投递和兑换商城

    @Override
    protected int bindLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {

    }

    Context mContext;

    @Override
    protected void initView(View view) {
        // Preferences are read before any view is bound because customerBean and token decide what
        // the rest of setup does.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        message = (ImageView) view.findViewById(R.id.message);
        message.setOnClickListener(this);

        layout_user_info = (LinearLayout) view.findViewById(R.id.layout_user_info);
        layout_user_info.setOnClickListener(this);

        set = (TextView) view.findViewById(R.id.set);
        set.setOnClickListener(this);
        home_re_back = (TextView) view.findViewById(R.id.home_re_back);
        home_re_back.setOnClickListener(this);

        img_avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
        user_name = (TextView) view.findViewById(R.id.user_name);
        user_address = (TextView) view.findViewById(R.id.user_address);
        sex_image = (ImageView) view.findViewById(R.id.sex_image);

        TVShiJian = (TextView) view.findViewById(R.id.tv_shijian);
        TVScore = (TextView) view.findViewById(R.id.tv_score);
        TVMoney = (TextView) view.findViewById(R.id.tv_money);
        LLScore = (LinearLayout) view.findViewById(R.id.ll_score);
        LLToudi = (LinearLayout) view.findViewById(R.id.ll_toudi);
        TVShopDuiHuan = (TextView) view.findViewById(R.id.tv_shopduihuan);
        bind_package = (TextView) view.findViewById(R.id.bind_package);
        get_face = (TextView) view.findViewById(R.id.get_face);
        tv_caiji = (TextView) view.findViewById(R.id.tv_caiji);
        bind_family = (TextView) view.findViewById(R.id.bind_family);
        bind_family.setOnClickListener(this);

        bind_package.setOnClickListener(this);
        get_face.setOnClickListener(this);
        TVShopDuiHuan.setOnClickListener(this);
        LLScore.setOnClickListener(this);
        LLToudi.setOnClickListener(this);
        TVShiJian.setOnClickListener(this);
        // The score request is sent before the customer check, so it goes out even when the screen
        // is about to hand over to login.
        getScoreTouDi();
        if (customerBean != null) {
            getSaveData();
        } else {
            // With no saved customer, the host activity is finished, login is opened and all
            // preferences are cleared; the rest of initView still runs after this branch.
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            sharedPrefUtil.clearSharedPreferences();
        }
        // Any picUrl other than the empty string, null included, takes the Glide URL branch; only
        // "" falls back to the placeholder drawable.
        if (!"".equals(InitialData.picUrl)) {
            Glide.with(mContext).load(InitialData.picUrl).into(img_avatar);
        } else {
            Glide.with(mContext).load(R.drawable.ic_avatar_null).into(img_avatar);
        }
        // Registration here is what lets the HeaderPic subscribers below receive posts; it is
        // undone in onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
    }

    LinearLayout layout_user_info;
    ImageView message;//消息按钮

    @Override
    public void onClick(View v) {
        // Each clickable view id maps to one target activity; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.message://消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.ll_score://积分详情
                startActivity(new Intent(getActivity(), ScoreNewActivity.class));
                break;
            case R.id.ll_toudi:
                startActivity(new Intent(getActivity(), NewReBackActivity.class));
                break;
            case R.id.home_re_back://家人回收
                startActivity(new Intent(getActivity(), HomeReBackActivity.class));
                break;
            case R.id.tv_shopduihuan://商城兑换
                startActivity(new Intent(getActivity(), ShopExceActivity.class));
                break;
            case R.id.tv_shijian://时间列表
                startActivity(new Intent(getActivity(), ShiJianListActivity.class));
                break;
            case R.id.bind_package: //绑定套餐
                startActivity(new Intent(mContext, LaJiDaiActivity.class));
                break;
            case R.id.bind_family: //绑定家人
                startActivity(new Intent(getActivity(), BindingFamilyActivity.class));
                break;
            case R.id.get_face: //获取人脸
                // Face capture needs a non-empty InitialData.address; otherwise a toast asks the
                // user to complete the address and nothing opens.
                if (InitialData.address != null && !"".equals(InitialData.address)) {
                    startActivity(new Intent(mContext, UserRegisteredActivity.class));
                } else {
                    ToastU.showShort(mContext, "请您先补全帐号的地址信息,才能使用人脸采集功能");
                }
                break;

            case R.id.set: //设置
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.layout_user_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * All four subscribers take HeaderPic, so one post reaches each of them; only
     * onEventMainThread acts, and the other three just log.
     */
    @Subscribe
    public void onEvent(final HeaderPic message) {
        Log.d(TAG, "onEvent");
    }

    @Subscribe
    public void onEventAsync(final HeaderPic message) {
        Log.d(TAG, "onEventAsync");
    }

    @Subscribe
    public void onEventBackground(final HeaderPic message) {
        Log.d(TAG, "onEventBackground");
    }

    /**更新头像*/
    @Subscribe
    public void onEventMainThread(final HeaderPic message) {

        // Replaces the avatar with the image carried by the event.
        Glide.with(mContext).load(message.getHeaderPic()).into(img_avatar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading the saved customer on each resume picks up profile data stored while this
        // screen was paused; when none is saved, getScore's own check stops the request.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        if (customerBean != null) {
            getSaveData();
        }
        getScore();
    }

    /**
     * The pattern ##0.0 always prints one decimal and at least one integer digit, e.g. 2500 points
     * become "2.5".
     */
    DecimalFormat df = new DecimalFormat("##0.0");
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result == null)
            return;
        // Other result types get no handling here beyond the base class call.
        if (result instanceof ScoreNumResult) {
            // The cast applies to score before the division, so the quotient is a float: 800 gives
            // 0.8 and shows "0.8K积分" rather than 0.
            float score = (float) ((ScoreNumResult) result).data.score / 1000;

            String scoreStr = df.format(score);
            TVScore.setText(scoreStr + "K积分");
            // The raw score is stored, then read back into InitialData.score so code reading
            // InitialData sees the same value.
            sharedPrefUtil.saveInt(CommonParam.SAVE_JIFEN, ((ScoreNumResult) result).data.score);
            InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
            // count goes to the ll_toudi tile with the suffix 次.
            TVMoney.setText(((ScoreNumResult) result).data.count + "次");
        }
    }

}
