/*
 * Lists the points shop's goods for one category type, pages through them on pull-up, and
 * exchanges points for an item once the user confirms in a dialog. type comes from the fragment
 * arguments, and each request carries the user id, the token and the location held in InitialData.
 * mPageNum is reset to 1 on pull-down and raised on pull-up; if a load-more request fails,
 * onRequestError lowers it again, so a retry asks for the same page. A tap in GoodsListAdapter
 * builds an HTML prompt for centerScoreDialog, whose confirm button sends the exchange request;
 * resolveResultData handles both the list result and the exchange result.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.ToastU;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.GoodsListAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.bean.GoodsListBean;
import com.rennotec.zyy.chengtou.http.params.DuiHuanShangPinParams;
import com.rennotec.zyy.chengtou.http.params.ScoreShopParams;
import com.rennotec.zyy.chengtou.http.result.DuiHuanShangPinResult;
import com.rennotec.zyy.chengtou.http.result.ScoreShopResult;
import com.rennotec.zyy.chengtou.utils.InitialData;

/**
 * @summary 积分商城
 */
public class ScoreShopNewFragment extends BaseRvLazyFragment implements GoodsListAdapter.MyClickListener {
    SharedPrefUtil sharedPrefUtil;

    public Context mContext;
    /**
     * Page most recently requested; resolveResultData uses it to choose between the empty view
     * (page 1) and no-more-data (later pages).
     */
    private int mPageNum = 1;
    /**
     * Category sent with each list request; initView replaces it with the value from the
     * arguments.
     */
    private int type = 0;

    /**
     * Keeps type in the arguments bundle so it survives when the fragment is re-created.
     */
    public static ScoreShopNewFragment newInstance(int type) {
        Bundle args = new Bundle();
        ScoreShopNewFragment fragment = new ScoreShopNewFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        // Falls back to -1 when no "type" argument was set.
        type = getArguments().getInt("type", -1);
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);

        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mDataAdapter = new GoodsListAdapter(mContext, R.layout.fragment_home_recyclerview_item, mData);
        ((GoodsListAdapter) mDataAdapter).setmListener(this);
    }

    private void getData(int page) {
        // Location is one string, InitialData.log, a comma, then InitialData.lat; for example
        // 120.1 and 30.2 give "120.1,30.2".
        mParams = new ScoreShopParams(page, InitialData.Id, type, InitialData.token, InitialData.log + "," + InitialData.lat);
        taskData(mParams, false);
    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onPullDownToRefresh(ptrClassicFrameLayout);
        // A pull-down always starts again from the first page.
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onPullUpToRefresh(ptrClassicFrameLayout);
        // The page number is raised before the request; onRequestError takes it back if the load
        // fails.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed load-more rolls the page back, so a retry asks for the same page; a failed
        // pull-down leaves mPageNum at 1.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }

    @Override
    public void clickListener(View v, final int position, final GoodsListBean item) {
        // The prompt is three font runs: grey "确认兑换商品", the goods name in #333333, then grey text
        // with the cost; for example, a score of 50 ends with "扣除50积分。".
        String goodName = "<font color='#333333'>" + item.goodsName+ "</font>";
        String goodScore = "<font color='#b0b0b0'>"+"吗?本次兑换扣除"+item.score+"积分。" + "</font>";
        String html = "<font color='#b0b0b0'>确认兑换商品</font>"+goodName+goodScore ;
        centerScoreDialog(html,item.goodsId);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // This check and the exchange check below are separate if statements, not an else-if
        // chain; each result type is tested on its own.
        if (result instanceof ScoreShopResult) {
            ScoreShopResult mResult = (ScoreShopResult) result;
            if (mResult.errcode == 0) {
                if (mResult.data != null) {
                    if (!CommUtil.isEmpty(mResult.data.list)) {
                        requestBackOperate(mResult.data.list);
                    } else {
                        // An empty first page means there are no goods; an empty later page means
                        // the end, so the rows already shown stay and load-more stops.
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else {
                    // A null data block shows the empty view, whatever the page.
                    setEmptyView();
                }
            } else if (mResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                // Other error codes show the server message and clear the list to the empty view.
                ToastU.showShort(mContext, mResult.errmsg);
                setEmptyView();
            }
        }
        if (result instanceof DuiHuanShangPinResult) {
            DuiHuanShangPinResult mResult = (DuiHuanShangPinResult) result;
            // A successful exchange shows the message and reloads the list; any other code only
            // shows the message.
            if (mResult.errcode == 0) {
                ToastU.showShort(mContext, mResult.errmsg);
                autoToRefresh();
            } else {
                ToastU.showShort(mContext, mResult.errmsg);
            }
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }


    /**
     * 积分兑换
     *
     * @param id
     */
    private void centerScoreDialog(String msg, final int id) {
        // Any exception while building or showing the dialog is only printed, so that tap does
        // nothing further.
        try {
            final Dialog mDialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.buy_goods_dialog, null);

            // Android requires window features to be requested before setContentView, which is why
            // this comes first.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Button bt_quxiao = (Button) view.findViewById(R.id.bt_quxiao);
            Button bt_queren = (Button) view.findViewById(R.id.bt_queren);
            TextView tv_msg = (TextView) view.findViewById(R.id.tv_duihuan_queren);
            // From API 24 Html.fromHtml takes a mode flag; FROM_HTML_MODE_LEGACY keeps the older
            // parsing, and earlier versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_msg.setText(msg);
                tv_msg.setText(Html.fromHtml(msg,Html.FROM_HTML_MODE_LEGACY));
            }else{
                tv_msg.setText(Html.fromHtml(msg));
            }
            bt_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            bt_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends goodsId with the user id and token; resolveResultData handles the
                    // reply as a DuiHuanShangPinResult.
                    mParams = new DuiHuanShangPinParams(id, InitialData.Id, InitialData.token);
                    taskData(mParams, false);
                    mDialog.dismiss();
                }
            });
            mDialog.setContentView(view);
            // Not cancelable, so Back and outside taps do nothing; only the two buttons close the
            // dialog.
            mDialog.setCancelable(false);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
