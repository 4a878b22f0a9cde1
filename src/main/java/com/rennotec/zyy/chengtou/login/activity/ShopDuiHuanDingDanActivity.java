/*
 * Shows a paged list of shop exchange orders that four text tabs can filter, and lets the user
 * cancel an order from a row. Each tab sets state, which getDingDanData sends with the page
 * number, Id and token. Each tab then starts a reload. A row click reaches clickListener through
 * the adapter and opens a confirmation dialog. Confirming sends a QuXiaoDingDanParams request
 * through the same taskData path. resolveResultData tells the two result types apart: list results
 * fill or end the list, and cancel results show the server message and reload.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.ShopDuiHuanDingDanAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.entity.ShopDuiHuanDingDanEntiy;
import com.rennotec.zyy.chengtou.http.params.QuXiaoDingDanParams;
import com.rennotec.zyy.chengtou.http.params.ShopDuiHuanDingDanParams;
import com.rennotec.zyy.chengtou.http.result.QuXiaoDingDanResult;
import com.rennotec.zyy.chengtou.http.result.ShopDuiHuanDingDanResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

public class ShopDuiHuanDingDanActivity extends BaseRvActivity implements View.OnClickListener, ShopDuiHuanDingDanAdapter.MyClickListener {

    private ImageView IVBack;
    private TextView TVTitle;
    private TextView TVSum;
    private TextView TVWei;
    private TextView TVYi;
    private TextView TVQu;
    Context mContext;
    /**
     * Page to request next. Refresh sets it to 1, load-more raises it, and a failed load-more
     * lowers it back.
     */
    private int pageNo = 1;
    /**
     * Filter sent with each list request: -1 for tv_sum, 0 for tv_wei, 1 for tv_yi and 2 for
     * tv_quxiao. It starts at -1, the same value as the tv_sum tab.
     */
    private int state = -1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {
        super.initView();
        mPullLayout = findViewById(R.id.pull_lo);
        mContext = this;
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVTitle = (TextView) findViewById(R.id.title);
        TVSum = (TextView) findViewById(R.id.tv_sum);
        TVWei = (TextView) findViewById(R.id.tv_wei);
        TVYi = (TextView) findViewById(R.id.tv_yi);
        TVQu = (TextView) findViewById(R.id.tv_quxiao);

        mRecyclerView = findViewById(R.id.general_rv);
        // Passing this as the MyClickListener routes row clicks to clickListener below.
        mDataAdapter = new ShopDuiHuanDingDanAdapter(mContext, R.layout.activity_shop_duihuan_item, mData, this);
        IVBack.setOnClickListener(this);
        TVSum.setOnClickListener(this);
        TVWei.setOnClickListener(this);
        TVYi.setOnClickListener(this);
        TVQu.setOnClickListener(this);
        TVTitle.setText("商城兑换订单");
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {


    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // First load on start; onResume also calls autoToRefresh.
        autoToRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sum:
                // Every tab case follows the same pattern: it colours its own label red and the
                // other three black, sets state, and then reloads.
                TVSum.setTextColor(getResources().getColor(R.color.circle_red));
                TVWei.setTextColor(getResources().getColor(R.color.black));
                TVYi.setTextColor(getResources().getColor(R.color.black));
                TVQu.setTextColor(getResources().getColor(R.color.black));
                state = -1;
                // An ongoing refresh is completed before autoToRefresh is called, so the request
                // built next reads the new state; both branches call autoToRefresh.
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                } else {
                    autoToRefresh();
                }
                break;
            case R.id.tv_wei:
                TVWei.setTextColor(getResources().getColor(R.color.circle_red));
                TVSum.setTextColor(getResources().getColor(R.color.black));
                TVYi.setTextColor(getResources().getColor(R.color.black));
                TVQu.setTextColor(getResources().getColor(R.color.black));
                state = 0;
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                } else {
                    autoToRefresh();
                }
                break;
            case R.id.tv_yi:
                TVYi.setTextColor(getResources().getColor(R.color.circle_red));
                TVSum.setTextColor(getResources().getColor(R.color.black));
                TVWei.setTextColor(getResources().getColor(R.color.black));
                TVQu.setTextColor(getResources().getColor(R.color.black));
                state = 1;
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                } else {
                    autoToRefresh();
                }
                break;
            case R.id.tv_quxiao:
                TVQu.setTextColor(getResources().getColor(R.color.circle_red));
                TVSum.setTextColor(getResources().getColor(R.color.black));
                TVWei.setTextColor(getResources().getColor(R.color.black));
                TVYi.setTextColor(getResources().getColor(R.color.black));
                state = 2;
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                } else {
                    autoToRefresh();
                }
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = 1;
        getDingDanData(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Raised before the request; a failed call steps it back.
        pageNo = pageNo + 1;
        getDingDanData(pageNo);


    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only load-more raised pageNo, so only that case is undone; a failed page 3 leaves pageNo
        // at 2, and the next pull-up retries page 3.
        if (mPullLayout.isLoadingMore()) {
            pageNo--;
        }
        super.onRequestError(error);
    }

    /**
     * The parameter shadows the field. state is read from the field when the params are built, so
     * a tab change affects the very next request.
     */
    private void getDingDanData(int pageNo) {
        mParams = new ShopDuiHuanDingDanParams(pageNo, InitialData.Id, InitialData.token, state);
        taskData(mParams, false);
    }

    @Override
    public void clickListener(View v, int position, final ShopDuiHuanDingDanEntiy entiy) {
        // Only the order's id is used. Title and message are passed as HTML font markup and
        // rendered by the dialog.
        quXiaoDingDanDialog("<font color='#333333'>订单取消确认</font>", "<font color='#b0b0b0'>订单取消后，兑换码将不可用。已使用积分将原路返还。</font>", entiy.id);
    }

    /**
     * Builds a titleless dialog from buy_goods_dialog. Any exception while building or showing it
     * is printed and the screen is left as it was.
     */
    private void quXiaoDingDanDialog(String title, String message, final int id) {
        try {
            final Dialog dialog = new Dialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.buy_goods_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextView titleText = v.findViewById(R.id.tv_title);
            Button BTNo = v.findViewById(R.id.bt_quxiao);
            Button BTYes = v.findViewById(R.id.bt_queren);
            titleText.setText(title);
            TextView messageText = v.findViewById(R.id.tv_duihuan_queren);
            // The two-argument Html.fromHtml exists from API 24 (N) on; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                titleText.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            } else {
                messageText.setText(Html.fromHtml(message));
                titleText.setText(Html.fromHtml(title));
            }

            BTNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            BTYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This replaces the shared mParams, and the next list request replaces it
                    // again; the order id comes from the row that was clicked.
                    mParams = new QuXiaoDingDanParams(InitialData.Id, InitialData.token, id);
                    taskData(mParams, false);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(v);
            // Not cancelable, so back presses and outside touches do not close it; only the two
            // buttons do.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, so orders changed elsewhere are
        // shown again.
        autoToRefresh();

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ShopDuiHuanDingDanResult) {
                ShopDuiHuanDingDanResult iResult = (ShopDuiHuanDingDanResult) result;
                int code = iResult.errcode;
                if (code == 0) {
                    // An empty result ends paging after page 1 and shows the empty view on the
                    // first page.
                    if (!CommUtil.isEmpty(iResult.data.list)) {
                        requestBackOperate(iResult.data.list);
                    } else if (pageNo > 1) {
                        mPullLayout.setNoMoreData();
                    } else {
                        setEmptyView();
                    }
                } else if (code == -100) {
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else if (mPullLayout.isLoadingMore()) {
                    // A failed later page keeps the loaded orders and is asked for again.
                    pageNo--;
                    ToastU.showShort(mContext, iResult.errmsg);
                    mPullLayout.loadMoreComplete(true);
                } else {
                    // A failed refresh shows the empty view without a message.
                    setEmptyView();
                }
            }
            // This is checked separately from the list result. The server message is shown
            // whatever the error code, and the list is then reloaded to show the changed order.
            if (result instanceof QuXiaoDingDanResult) {
                QuXiaoDingDanResult iResult = (QuXiaoDingDanResult) result;
                ToastU.showShort(mContext, iResult.errmsg);
                autoToRefresh();
            }
        }
    }

}
