/*
 * Shows the details of one exchange order and lets the user cancel it while it is not yet
 * redeemed. initData reads orderId and state from the starting intent, requests the details and
 * sets the cancel button from state; the DingDanXiangQingResult reply then sets the status texts,
 * button and overlay again from the server's order.state and fills the goods, address and QR-code
 * views. The cancel button opens a confirmation dialog whose confirm sends QuXiaoDingDanParams
 * with the same orderId. A successful cancel opens ShopExceActivity on tab 2 and closes this
 * screen. The screen has no paging, so both pull callbacks do nothing.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.params.DingDanXiangQingParams;
import com.rennotec.zyy.chengtou.http.params.QuXiaoDingDanParams;
import com.rennotec.zyy.chengtou.http.result.DingDanXiangQingResult;
import com.rennotec.zyy.chengtou.http.result.QuXiaoDingDanResult;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.zxing.encode.CodeCreator;

public class DingDanXiangQingActivity extends BaseRvActivity implements View.OnClickListener {
    private ImageView IVBack;
    private TextView TVTitle;
    private TextView TVDBianHao, TVYiDuiHuan, TVAlpha, TVZhuangTai, TVChuangJian, TVDuiHuan;

    private ImageView IVGoodIcon;
    private TextView TVGoodName;
    private TextView TVGoodScore;
    private TextView TVGoodAddress;
    private TextView TVShopPhone;
    private TextView TVDiKouScore;
    private ImageView IVDuiHuanMa;
    private TextView TVDuiHuanMa;
    private TextView BTDuiHuan;
    private Context mContext;
    /**
     * Read once from the intent; used for both the detail request and the cancel request.
     */
    private int orderId;
    SharedPrefUtil sharedPrefUtil;

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_xiangqing;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Both extras fall back to 5 when missing. A state of 5 matches neither branch below, so
        // the button keeps its layout default until the reply arrives.
        orderId = intent.getIntExtra("orderId", 5);
        int state = intent.getIntExtra("state", 5);
        // orderId is an int here but is sent as a string, while the cancel request takes it as an
        // int.
        mParams = new DingDanXiangQingParams(InitialData.Id, InitialData.token, orderId + "");
        taskData(mParams, false);
        // BTDuiHuan is read here, so initView must already have run. This is only the first guess
        // from the intent; resolveResultData sets the button again from the server's order.state.
        if (state == 0) {
            BTDuiHuan.setEnabled(true);
            BTDuiHuan.setVisibility(View.VISIBLE);
        } else if (state == 1 || state == 2) {
            BTDuiHuan.setEnabled(false);
            BTDuiHuan.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initExtra() {
        super.initExtra();

    }

    @Override
    protected void initView() {
        mContext = this;
        super.initView();
        mContext = this;
        TVTitle = (TextView) findViewById(R.id.title);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVDBianHao = (TextView) findViewById(R.id.tv_bianhao);
        TVZhuangTai = (TextView) findViewById(R.id.tv_zhuangtai);
        TVChuangJian = (TextView) findViewById(R.id.tv_chuangjian);
        TVDuiHuan = (TextView) findViewById(R.id.tv_duihuan);
        IVGoodIcon = (ImageView) findViewById(R.id.iv_xiangqing_icon);
        TVGoodName = (TextView) findViewById(R.id.tv_xiangqing_name);
        TVGoodScore = (TextView) findViewById(R.id.tv_xiangqing_score);
        TVGoodAddress = (TextView) findViewById(R.id.tv_xiangqing_address);
        TVShopPhone = (TextView) findViewById(R.id.tv_xiangqing_dianhua);
        TVDiKouScore = (TextView) findViewById(R.id.tv_xiangqing_score_dikou);
        IVDuiHuanMa = (ImageView) findViewById(R.id.iv_xiangqing_erweima);
        TVDuiHuanMa = (TextView) findViewById(R.id.tv_xiangqing_duihuanshuzi);
        BTDuiHuan = (TextView) findViewById(R.id.bt_xiangqing_duihuanma);
        TVYiDuiHuan = (TextView) findViewById(R.id.tv_yiduihuan);
        TVAlpha = (TextView) findViewById(R.id.tv_alpha);
        // BTDuiHuan is a TextView; onClick tells it apart from the back arrow by view id.
        BTDuiHuan.setOnClickListener(this);
        IVBack.setOnClickListener(this);
        TVTitle.setText("订单详情");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.bt_xiangqing_duihuanma:
                // Opens the confirmation dialog; nothing is sent to the server until its confirm
                // button is pressed.
                quXiaoDingDanDialog("订单取消确认", "订单取消后，兑换码将不可用。已使用积分将原路返还。", orderId);
                break;
        }
    }

    /**
     * Nothing pages on this screen, so pull gestures don't reload anything.
     */
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout pullLayout) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout pullLayout) {

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof DingDanXiangQingResult) {
                final DingDanXiangQingResult dingDanXiangQingResult = (DingDanXiangQingResult) result;
                if (dingDanXiangQingResult.errcode == 0) {
                    TVDBianHao.setText(dingDanXiangQingResult.data.order.orderNo);
                    // order.state 0 shows "not redeemed" with the cancel button; 1 shows the
                    // redeem time; 2 shows the cancelled texts. Both of the last two show the
                    // semi-transparent overlay and hide the button. Any other non-zero state only
                    // makes TVYiDuiHuan visible and leaves the other views as they were.
                    if (dingDanXiangQingResult.data.order.state == 0) {
                        TVZhuangTai.setText("未兑换");
                        TVDuiHuan.setText("尚未兑换");
                        TVYiDuiHuan.setVisibility(View.INVISIBLE);
                        TVAlpha.setVisibility(View.INVISIBLE);
                        BTDuiHuan.setVisibility(View.VISIBLE);
                    } else {
                        if (dingDanXiangQingResult.data.order.state == 1) {
                            TVZhuangTai.setText("已兑换");
                            TVYiDuiHuan.setText("已兑换");
                            TVAlpha.setVisibility(View.VISIBLE);
                            // Drawable alpha runs from 0 to 255, so 50 is about 20% opacity.
                            TVAlpha.getBackground().setAlpha(50);
                            TVDuiHuan.setText(dingDanXiangQingResult.data.order.exchangeTime);
                            BTDuiHuan.setVisibility(View.GONE);
                        } else if (dingDanXiangQingResult.data.order.state == 2) {
                            TVZhuangTai.setText("已取消");
                            TVDuiHuan.setText("退款成功");
                            TVYiDuiHuan.setText("已失效");
                            TVAlpha.getBackground().setAlpha(50);
                            TVAlpha.setVisibility(View.VISIBLE);
                            BTDuiHuan.setVisibility(View.GONE);
                        }
                        // Applies to every non-zero state, so the branches above only need to set
                        // its text.
                        TVYiDuiHuan.setVisibility(View.VISIBLE);
                    }
                    TVChuangJian.setText(dingDanXiangQingResult.data.order.createTime);
                    // Crops to fill the view, then applies GlideRoundTransform with 5 as its
                    // argument. default_icon_mid is shown while the image loads and if it fails.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .transform(new GlideRoundTransform(mContext, 5))
                            .error(R.drawable.default_icon_mid)
                            .placeholder(R.drawable.default_icon_mid);
                    Glide.with(mContext).load(dingDanXiangQingResult.data.order.imgUrl).apply(options).into(IVGoodIcon);

                    TVGoodName.setText(dingDanXiangQingResult.data.order.goodsName);
                    TVGoodScore.setText(dingDanXiangQingResult.data.order.score + "积分");
                    TVShopPhone.setText(dingDanXiangQingResult.data.order.sellerMobile);
                    TVDiKouScore.setText(dingDanXiangQingResult.data.order.score + "积分");
                    // The address is wrapped in a darker colour and placed after a bracketed label
                    // in another colour; both parts are styled as HTML and shown in one TextView.
                    final String first = "<font color='#454545'>" + dingDanXiangQingResult.data.order.address + "</font>";
                    final String fullText = "<font color='#121212'>" + "[兑换地址]" + "</font>" + first;
                    // Html.fromHtml(String) is deprecated from API 24 (N); there the flag form is
                    // used, and FROM_HTML_MODE_LEGACY keeps the older rendering.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        TVGoodAddress.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        TVGoodAddress.setText(Html.fromHtml(fullText));
                    }
                    TVDuiHuanMa.setText("兑换码:   " + dingDanXiangQingResult.data.order.exchangeNo);
                    // If QR-code creation throws, the error is only printed, and the image view
                    // keeps whatever it showed before while the numeric code above stays readable.
                    try {
                        IVDuiHuanMa.setImageBitmap(CodeCreator.createQRCode(dingDanXiangQingResult.data.order.exchangeNo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dingDanXiangQingResult.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                    return;
                }
            } else if (result instanceof QuXiaoDingDanResult) {
                final QuXiaoDingDanResult dingDanResult = (QuXiaoDingDanResult) result;
                if (dingDanResult.errcode == 0) {
                    // The server's message is shown even on success.
                    ToastU.showShort(mContext, dingDanResult.errmsg);
                    Intent intent = new Intent(this, ShopExceActivity.class);
                    // The extra asks ShopExceActivity to open on tab 2; finishing afterwards keeps
                    // the cancelled order's details out of the back stack.
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    finish();
                } else if (dingDanResult.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                    return;
                } else {
                    ToastU.showShort(mContext, dingDanResult.errmsg);
                }
            }
        }
    }

    /**
     * Builds a confirmation dialog with the given title and message. Confirm sends the cancel
     * request for orderId and then closes the dialog; the other button only closes it. An
     * exception while building the dialog is printed and swallowed, so no dialog appears.
     */
    private void quXiaoDingDanDialog(String title, String message, final int orderId) {
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.buy_goods_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            Button bt_true = (Button) view.findViewById(R.id.bt_queren);
            Button bt_close = (Button) view.findViewById(R.id.bt_quxiao);
            TextView tv_duihuan_queren = (TextView) view.findViewById(R.id.tv_duihuan_queren);
            tv_title.setText(title);
            tv_duihuan_queren.setText(message);
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bt_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mParams is the base class's shared request field and is overwritten here;
                    // orderId is the method's final parameter so the anonymous listener can
                    // capture it.
                    mParams = new QuXiaoDingDanParams(InitialData.Id, InitialData.token, orderId);
                    taskData(mParams, false);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // With cancelable false, the dialog can only be closed by its two buttons, not by back
            // presses or outside taps.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
