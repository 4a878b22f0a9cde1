/*
 * Runs a home screen with a banner, a row of shortcut buttons, a news line that is hidden until
 * news arrives, and a pull-to-refresh list of goods that can be redeemed for points. When the view
 * is built, it loads the saved customer and token into the static InitialData fields, prompts for
 * an address if the stored one is null or empty, and requests news. The news reply goes through
 * mHandler, which then requests the goods list, so the first load is a chain of requests. Every
 * request stores its params in the inherited mParams, so the latest request overwrites it. Every
 * server reply comes back to resolveResultData, which acts according to the result's class.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.ToastU;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.GoodsListAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.GoodsListBean;
import com.rennotec.zyy.chengtou.http.bean.NewsMessageBean;
import com.rennotec.zyy.chengtou.http.params.DuiHuanShangPinParams;
import com.rennotec.zyy.chengtou.http.params.GetAddressParam;
import com.rennotec.zyy.chengtou.http.params.GoodsListParams;
import com.rennotec.zyy.chengtou.http.params.NewsMessageParams;
import com.rennotec.zyy.chengtou.http.params.OpenDoorParams;
import com.rennotec.zyy.chengtou.http.params.ScoreNumParams;
import com.rennotec.zyy.chengtou.http.result.DuiHuanShangPinResult;
import com.rennotec.zyy.chengtou.http.result.GetAddressBean;
import com.rennotec.zyy.chengtou.http.result.GetAddressResult;
import com.rennotec.zyy.chengtou.http.result.GoodsListResult;
import com.rennotec.zyy.chengtou.http.result.NewsMessageResult;
import com.rennotec.zyy.chengtou.http.result.OpenDoorResult;
import com.rennotec.zyy.chengtou.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.chengtou.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.chengtou.login.activity.MessageActivity;
import com.rennotec.zyy.chengtou.login.activity.NearExceActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.CommunityNotificationDeatilActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.ReBackDeatilActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.SysDeatilActivity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.XunJDeatilActivity;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.view.GlideImageLoader;
import com.rennotec.zyy.chengtou.zxing.encode.CodeCreator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes view clicks, goods-item clicks from GoodsListAdapter and banner clicks; the base class
 * supplies the list, the pull layout and the request and refresh machinery.
 */
public class HomeFramgent extends BaseRvLazyFragment implements View.OnClickListener, GoodsListAdapter.MyClickListener, OnBannerListener {



    ImageView message;
    private LinearLayout llTouDi, llYuYue,llFuJin, llLingDai, llSaoMa;
    private Context mContext;
    private LinearLayout RLNews;
    private TextView TVNews;
    /**
     * Assigned only when a news reply carries data, which is also the only time the news row is
     * made visible, so a click on that row reads the last news received.
     */
    private NewsMessageBean messageBean;
    private SharedPrefUtil sharedPrefUtil;
    /**
     * Filled by setInitialData with the mobile number or, failing that, the card number; erWeiMa
     * encodes it in the QR image and shows it as text.
     */
    private String phone = "";
    /**
     * This empty object is replaced in setInitialData by the stored customer, so nothing reads its
     * default fields after the view is built.
     */
    private CustomerBean customerBean = new CustomerBean();
    Banner mBanner;

    /**
     * Attaches an empty arguments Bundle; the fragment reads all of its data from SharedPrefUtil
     * instead.
     */
    public static HomeFramgent newInstance() {
        Bundle args = new Bundle();
        HomeFramgent fragment = new HomeFramgent();
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    protected int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        // The base initExtra runs first, then autoToRefresh is triggered once the extras are set
        // up.
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        // Must be set before setInitialData and the dialogs, because SharedPrefUtil.getInstance
        // and new Dialog both take mContext.
        mContext = getActivity();
        TextView title = view.findViewById(R.id.title);
        message = view.findViewById(R.id.message);
        mBanner = view.findViewById(R.id.banner);
        llTouDi = view.findViewById(R.id.ll_toudima);
        llYuYue = view.findViewById(R.id.ll_yuyue);
        llFuJin = view.findViewById(R.id.ll_fujin);
        llLingDai = view.findViewById(R.id.ll_lingdaima);
        TVNews = view.findViewById(R.id.tv_news);
        RLNews = view.findViewById(R.id.rl_news);
        RLNews.setVisibility(View.GONE);
        // mPullLayout, mRecyclerView, mDataAdapter and mData are inherited fields; the base class
        // needs them assigned here to drive refresh and paging.
        mPullLayout = view.findViewById(R.id.pull_lo);
        mRecyclerView = view.findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mDataAdapter = new GoodsListAdapter(mContext, R.layout.fragment_home_recyclerview_item, mData);
        ((GoodsListAdapter) mDataAdapter).setmListener(this);
        RLNews.setOnClickListener(this);
        llTouDi.setOnClickListener(this);
        llYuYue.setOnClickListener(this);
        llFuJin.setOnClickListener(this);
        llLingDai.setOnClickListener(this);

        message.setOnClickListener(this);
        title.setText("首页");
        // Must run before the address check and before building NewsMessageParams, since both read
        // customerBean and InitialData, which only this call fills.
        setInitialData();
        initView();
        // A null address and an empty address show the same prompt; the equals branch is reached
        // only when the address is non-null.
        if (customerBean.address == null) {
            centerAddressDialog("为了您能使用分类桶设备及上门回收等服务，建议您先补全帐号的地址信息。");
        } else if (customerBean.address.equals("")) {
            centerAddressDialog("为了您能使用分类桶设备及上门回收等服务，建议您先补全帐号的地址信息。");
        }

        // First link of the load chain: the news reply is sent to mHandler case 1, which then
        // requests the goods list.
        mParams = new NewsMessageParams(InitialData.Id + "", InitialData.token);
        taskData(mParams, false);

    }

    /**
     * Two drawables make two banner pages; clicks go to OnBannerClick.
     */
    private void initView() {
        List<Object> list = new ArrayList<>();
        //设置图片数据集合
        list.add(R.drawable.home_banner1);
        list.add(R.drawable.home_banner1);

        //设置图片加载器
        mBanner.setImages(list).setImageLoader(new GlideImageLoader()).start();
        mBanner.setOnBannerListener(this);
    }
    /**
     * 中间对话框
     *
     * @param content
     */
    private void centerScoreDialog(final String content, final int goodsId) {
        // content is HTML; any exception while building the dialog is printed and no dialog
        // appears.
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.buy_goods_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Button butCancel = view.findViewById(R.id.bt_quxiao);
            Button butConfirm = view.findViewById(R.id.bt_queren);
            TextView tvDuihuanQueren = view.findViewById(R.id.tv_duihuan_queren);

            // Android 7.0 (API 24) and later take the two-argument fromHtml with legacy mode;
            // older versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDuihuanQueren.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvDuihuanQueren.setText(Html.fromHtml(content));
            }
            butCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            butConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the redeem params in mParams as well as sending them; the reply is
                    // handled in the DuiHuanShangPinResult branch of resolveResultData.
                    taskData(mParams = new DuiHuanShangPinParams(goodsId, InitialData.Id, InitialData.token), false);
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            // Not cancelable, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 中间对话框
     *
     * @param content
     */
    private void centerAddressDialog(String content) {
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.add_address_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageButton butCancel = view.findViewById(R.id.bt_quxiao);
            ImageButton butConfirm = view.findViewById(R.id.bt_queren);
            TextView tvDuihuanQueren = view.findViewById(R.id.tv_duihuan_queren);

            tvDuihuanQueren.setText(content);
            butCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Confirm closes the dialog and opens AddNewAddressActivity with ADDRESS_CODE "1" and
            // isMyAddress 1.
            butConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    intent.putExtra("ADDRESS_CODE", "1");
                    intent.putExtra("isMyAddress", 1);
                    startActivity(intent);
                }
            });

            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 二维码显示
     */
    private void erWeiMa(String tvcode) {
        // tvcode is only the label under the image; the QR content is always phone, so both
        // shortcut buttons that call this show the same code.
        try {
            final Dialog dialog = new Dialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.toudima_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView imgfan = view.findViewById(R.id.iv_back);
            ImageView imgerweima = view.findViewById(R.id.iv_erweima);
            Bitmap mBitmap = CodeCreator.createQRCode(phone);
            imgerweima.setImageBitmap(mBitmap);
            TextView tvphone = view.findViewById(R.id.tv_phone);
            TextView code = view.findViewById(R.id.code);
            code.setText(tvcode);
            tvphone.setText(phone);
            imgfan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // Only the back image closes this dialog.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.message:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_toudima:
                erWeiMa("投递码");
                break;
            case R.id.ll_yuyue:
                // Does not open the booking screen directly; it first fetches the address, and the
                // GetAddressResult branch of resolveResultData decides where to go.
                getData();
                break;
            case R.id.ll_fujin:
                Intent intentNear = new Intent(getActivity(), NearExceActivity.class);
                startActivity(intentNear);
                break;
            case R.id.ll_lingdaima:
                erWeiMa("领袋码");
                break;
            case R.id.rl_news:
                Intent intent2 = new Intent();
                // Types "1" to "4" each open a different detail activity with newsId and type 1;
                // any other type, including null, does nothing, since equals is called on the
                // literal.
                if ("1".equals(messageBean.type)) {
                    intent2.setClass(mContext, SysDeatilActivity.class);
                    intent2.putExtra("newsId", messageBean.id);
                    intent2.putExtra("type", 1);
                    mContext.startActivity(intent2);
                } else if ("2".equals(messageBean.type)) {
                    intent2.setClass(mContext, CommunityNotificationDeatilActivity.class);
                    intent2.putExtra("newsId", messageBean.id);
                    intent2.putExtra("type", 1);
                    mContext.startActivity(intent2);
                } else if ("3".equals(messageBean.type)) {
                    intent2.setClass(mContext, ReBackDeatilActivity.class);
                    intent2.putExtra("newsId", messageBean.id);
                    intent2.putExtra("type", 1);
                    mContext.startActivity(intent2);
                } else if ("4".equals(messageBean.type)) {
                    intent2.setClass(mContext, XunJDeatilActivity.class);
                    intent2.putExtra("newsId", messageBean.id);
                    intent2.putExtra("type", 1);
                    mContext.startActivity(intent2);
                }
                break;
        }
    }

    private void getData() {
        // The token is read again from SharedPrefUtil here instead of from InitialData.token;
        // customerBean.id must already be loaded by setInitialData.
        taskDataParams(new GetAddressParam(customerBean.id, sharedPrefUtil.getString(CommonParam.SAVE_TOKEN)), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with RESULT_OK; the scanned value under "codedContent" is
        // treated as a box number and handed to mHandler case 0.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String boxNo = data.getStringExtra("codedContent");
                Message msg = Message.obtain();
                msg.obj = boxNo;
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the
     * fragment. What 0 opens a box, what 1 shows news and then loads goods, and what 2 reloads the
     * score.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reads the token fresh at the moment of opening instead of using a cached
                    // copy.
                    String token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
                    openDoor((String) msg.obj, customerBean, token);
                    break;
                case 1:
                    // The news row stays GONE (set in initView) until a news reply with data
                    // arrives. The title and content are joined with a colon, e.g.
                    // "Notice:Water off", and a null field shows as "null".
                    if (msg.obj != null) {
                        RLNews.setVisibility(View.VISIBLE);
                        messageBean = (NewsMessageBean) msg.obj;
                        TVNews.setText(messageBean.title + ":" + messageBean.content);
                    }
                    // Runs whether or not news data came back, so the goods list loads even when
                    // there is no news.
                    mParams = new GoodsListParams(InitialData.Id + "", InitialData.token);
                    taskData(mParams, false);
                    break;
                case 2:
                    // Sent after a successful redeem so the points total is fetched again.
                    mParams = new ScoreNumParams(InitialData.Id, InitialData.token);
                    taskData(mParams, false);
                    break;
            }
        }
    };

    /**
     * 投递
     *
     * @param boxNo
     * @param customer
     */
    private void openDoor(String boxNo, CustomerBean customer, String token) {
        // The reply comes back as an OpenDoorResult in resolveResultData.
        taskDataParam(new OpenDoorParams(boxNo, customer.id, token));
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mParams = new GoodsListParams(InitialData.Id + "", InitialData.token);
        taskData(mParams, false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Only the base behaviour runs; no further page is requested here.
        super.onPullUpToRefresh(frame);
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult instanceof OpenDoorResult) {
            OpenDoorResult openDoorResult = (OpenDoorResult) iResult;
            // Codes 0 and -1 both show the server's errmsg; any other code apart from -100 is
            // silent.
            if (openDoorResult.errcode == 0) {
                ToastU.showShort(mContext, openDoorResult.errmsg);
            } else if (openDoorResult.errcode == -1) {
                ToastU.showShort(mContext, openDoorResult.errmsg);
            } else if (openDoorResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
        if (iResult instanceof NewsMessageResult) {
            // News is not applied here but posted to mHandler with what 1; the data may be null,
            // and case 1 checks for that.
            Message msg = Message.obtain();
            msg.obj = ((NewsMessageResult) iResult).data;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
        if (iResult instanceof GoodsListResult) {
            GoodsListResult goodsListResult = (GoodsListResult) iResult;
            if (goodsListResult.errcode == 0) {
                // Non-empty data goes to the base requestBackOperate, which fills the list; an
                // empty list, or any error other than -100, shows the empty view.
                if (!CommUtil.isEmpty(goodsListResult.data)) {
                    requestBackOperate(goodsListResult.data);
                } else {
                    setEmptyView();
                }
            } else if (goodsListResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
        /**
         * 兑换商品
         */
        if (iResult instanceof DuiHuanShangPinResult) {
            DuiHuanShangPinResult duiHuanShangPinResult = (DuiHuanShangPinResult) iResult;
            if (duiHuanShangPinResult.errcode == 0) {
                // On success the list is reloaded, the message is shown, and message 2 then asks
                // for the new score.
                autoToRefresh();
                ToastU.showShort(mContext, duiHuanShangPinResult.errmsg);
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            } else if (duiHuanShangPinResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, duiHuanShangPinResult.errmsg);
            }
        }
        /**
         * 预约上门验证
         */
        if (iResult instanceof GetAddressResult) {
            GetAddressResult result = (GetAddressResult) iResult;
            // Code "1" opens AddNewAddressActivity with that code. Code "2" with a unitId opens
            // AddNewReBackActivity with contact data, the province, city and area names joined
            // with no separator, and unitId parsed as an Integer. Otherwise, if unitId is empty, a
            // toast says the community does not support the service.
            if (result.errcode == 0) {
                GetAddressBean bean = result.data;
                if (!TextUtils.isEmpty(bean.code) && bean.code.equals("1")) {
                    Intent intent1 = new Intent(getActivity(), AddNewAddressActivity.class);
                    intent1.putExtra("ADDRESS_CODE", bean.code);
                    startActivity(intent1);
                } else if (!TextUtils.isEmpty(bean.code) && bean.code.equals("2") && !TextUtils.isEmpty(bean.unitId)) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("nick", bean.nick);
                    intent1.putExtra("mobile", bean.mobile);
                    intent1.putExtra("province",bean.provinceName+bean.cityName+bean.areaName);
                    intent1.putExtra("address", bean.address);
                    intent1.putExtra("unitId", Integer.valueOf(bean.unitId));
                    intent1.getIntExtra("tab", -1);
                    intent1.setClass(getActivity(), AddNewReBackActivity.class);
                    startActivity(intent1);
                } else if (TextUtils.isEmpty(bean.unitId)) {
                    ToastU.showShort(mContext, "该小区不支持预约上门业务");
                }
            } else if (result.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }

    private void setInitialData() {
        // Copies the stored session into the static InitialData fields, which the request params
        // built in this class read.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        String token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        InitialData.Id = customerBean.id;
        InitialData.token = token;
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
        InitialData.address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
        InitialData.provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME);
        InitialData.cityName = sharedPrefUtil.getString(CommonParam.CITYNAME);
        InitialData.areaName = sharedPrefUtil.getString(CommonParam.AREANAME);
        InitialData.nick = sharedPrefUtil.getString(CommonParam.USER_NAME);
        // A non-empty mobile is preferred; for example, a null or empty mobile with cardNumber
        // "A1" makes phone "A1".
        if (!"".equals(customerBean.mobile) && customerBean.mobile != null) {
            phone = customerBean.mobile;
        } else {
            phone = customerBean.cardNumber;
        }
    }

    @Override
    public void clickListener(View v, int position, GoodsListBean data) {
        String s1 = "<font color='#333333'>" + data.goodsName + "</font>";
        String s3 = "<font color='#b0b0b0'>" + "吗?本次兑换扣除" + data.score + "积分。" + "</font>";
        centerScoreDialog("<font color='#b0b0b0'>" + "确认兑换商品" + "</font>" + s1 + s3, data.goodsId);
    }

    /**
     * Banner clicks are accepted but do nothing.
     */
    @Override
    public void OnBannerClick(int position) {

    }

}
