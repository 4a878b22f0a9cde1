/*
 * Shows a paged list of goods filtered by four menu buttons and lets the user exchange a listed
 * item. A button click highlights itself, sets type and requests a refresh, and getData sends
 * page, type and the InitialData location through ScoreShopParams. An item tap reaches
 * clickListener, which opens a confirm dialog that sends DuiHuanShangPinParams through the same
 * taskData path. resolveResultData tells the two replies apart by result class: list replies fill
 * or end the list, while exchange replies show their message.
 */
package com.rennotec.zyy.chengtou.login.fragment.shopfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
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
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.GoodsListBean;
import com.rennotec.zyy.chengtou.http.params.DuiHuanShangPinParams;
import com.rennotec.zyy.chengtou.http.params.ScoreShopParams;
import com.rennotec.zyy.chengtou.http.result.DuiHuanShangPinResult;
import com.rennotec.zyy.chengtou.http.result.ScoreShopResult;
import com.rennotec.zyy.chengtou.utils.InitialData;

import java.util.List;

public class ScoreShopFragment extends BaseRvLazyFragment  implements View.OnClickListener ,GoodsListAdapter.MyClickListener{
    private Spinner spinner;
    /**
     * Menu buttons. After any click exactly one is highlighted, and it matches the current type.
     */
    private Button BTSum,BTDuiHuan,BTKuCun,BTJiFen;
    private ArrayAdapter arr_adapter;
    private List<String> data_list  ;
    CustomerBean customerBean ;
	SharedPrefUtil sharedPrefUtil;
	String token;
	public Context mContext;
    /**
     * Page last requested by the pull handlers. It is read by resolveResultData and stepped back
     * by onRequestError.
     */
    private int mPageNum = 1 ;
    private int pageNo = 1;
    /**
     * Filter sent with each list request: 0 for bt_sum (the start state), 1 for bt_duihuan, 2 for
     * bt_kucun and 3 for bt_jifen.
     */
    private int type = 0 ;

    /**
     * Shows msg as HTML in a confirm dialog. Confirming sends the exchange request for goodsId and
     * closes the dialog, while cancelling only closes it.
     */
    private void centerScoreDialog(String msg, final int goodsId) {
        try{
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.buy_goods_dialog, null);
            Button BT_quxiao = (Button) view.findViewById(R.id.bt_quxiao);
            Button BT_queren = (Button) view.findViewById(R.id.bt_queren);
            TextView TV_queren = (TextView) view.findViewById(R.id.tv_duihuan_queren);
            // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
            // one-argument form.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                TV_queren.setText(Html.fromHtml(msg,Html.FROM_HTML_MODE_LEGACY));
            }else{
                TV_queren.setText(Html.fromHtml(msg));
            }
            BT_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            BT_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply comes back as a DuiHuanShangPinResult in resolveResultData.
                    mParams = new DuiHuanShangPinParams(goodsId,InitialData.Id,InitialData.token);
                    taskData(mParams,false);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // Not cancelable, so the back key and outside touches do not close it; only the two
            // buttons do.
            dialog.setCancelable(false);
            dialog.show();
    	}catch (Exception e){
    		e.printStackTrace();
    	}

    }

    private void getData(int page){
        // The location is sent as one string, log then lat joined by a comma: log 120.1 and lat
        // 30.2 give "120.1,30.2".
        mParams=new ScoreShopParams(page, InitialData.Id,type, InitialData.token,InitialData.log+","+InitialData.lat);
        taskData(mParams,false);
    }

    public static ScoreShopFragment newInstance(){
        Bundle args=new Bundle();
        ScoreShopFragment fragment=new ScoreShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_score_shop;
    }

    @Override
    public void clickListener(View v, int position, GoodsListBean dataBean) {
        String goodsName = "<font color='#333333'>"+dataBean.goodsName+"</font>";
        String goodsScore = "<font color='#b0b0b0'>吗?本次兑换扣除"+dataBean.score+"积分。"+"</font>";
        String duiHuanShangPinQueRen = "<font color='#b0b0b0'>"+"确认兑换商品"+"</font>";
        centerScoreDialog(duiHuanShangPinQueRen+goodsName+goodsScore,dataBean.goodsId);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        // Starts the first list load after the base class setup.
        super.initExtra();
        autoToRefresh();
    }



    @Override
    protected void initView(View view) {
        mContext =getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        BTSum = (Button) view.findViewById(R.id.bt_sum);
        BTDuiHuan = (Button) view.findViewById(R.id.bt_duihuan);
        BTKuCun = (Button) view.findViewById(R.id.bt_kucun);
        BTJiFen = (Button) view.findViewById(R.id.bt_jifen);
        BTSum.setOnClickListener(this);
        BTDuiHuan.setOnClickListener(this);
        BTKuCun.setOnClickListener(this);
        BTJiFen.setOnClickListener(this);
        // bt_sum starts selected to match the initial type of 0.
        BTSum.setBackground(getResources().getDrawable(R.drawable.btn_meau_selected));
        BTSum.setTextColor(getResources().getColor(R.color.white));

        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);

        // Draws a vertical divider between list rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mDataAdapter = new GoodsListAdapter(mContext, R.layout.fragment_home_recyclerview_item, mData);
        ((GoodsListAdapter) mDataAdapter).setmListener(this);
    }



    @Override
    public void onClick(View v) {
        // Each case selects one button, resets the other three to the default look, sets type and
        // reloads. type is set before the reload so that a request built by getData afterwards
        // carries the new filter.
        switch (v.getId()){
            case R.id.bt_duihuan:
                BTDuiHuan.setBackground(getResources().getDrawable(R.drawable.btn_meau_selected));
                BTDuiHuan.setTextColor(getResources().getColor(R.color.white));
                BTSum.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTSum.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTKuCun.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTKuCun.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTJiFen.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTJiFen.setTextColor(getResources().getColor(R.color.common_ff6261));
                type = 1;
                // A refresh already running is completed first and then a new one is requested.
                // Both branches end in autoToRefresh.
                if(mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;

            case R.id.bt_sum:
                BTSum.setBackground(getResources().getDrawable(R.drawable.btn_meau_selected));
                BTSum.setTextColor(getResources().getColor(R.color.white));
                BTDuiHuan.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTDuiHuan.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTKuCun.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTKuCun.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTJiFen.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTJiFen.setTextColor(getResources().getColor(R.color.common_ff6261));
                type = 0 ;

                if(mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;
            case R.id.bt_kucun:
                BTKuCun.setBackground(getResources().getDrawable(R.drawable.btn_meau_selected));
                BTKuCun.setTextColor(getResources().getColor(R.color.white));
                BTDuiHuan.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTDuiHuan.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTSum.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTSum.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTJiFen.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTJiFen.setTextColor(getResources().getColor(R.color.common_ff6261));
                type =2 ;
                if(mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;
            case R.id.bt_jifen:
                BTJiFen.setBackground(getResources().getDrawable(R.drawable.btn_meau_selected));
                BTJiFen.setTextColor(getResources().getColor(R.color.white));
                BTDuiHuan.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTDuiHuan.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTKuCun.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTKuCun.setTextColor(getResources().getColor(R.color.common_ff6261));
                BTSum.setBackground(getResources().getDrawable(R.drawable.btn_meau_default));
                BTSum.setTextColor(getResources().getColor(R.color.common_ff6261));
                type = 3 ;
                if(mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;
        }
    }



    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // Resetting to 1 matters for resolveResultData, where an empty reply on page 1 shows the
        // empty view rather than marking no more data.
        mPageNum = 1;
        getData(mPageNum);
    }


    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The page is bumped before the request and stepped back on failure.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a load-more failure is undone. A failed pull-up for page 4 returns mPageNum to 3,
        // so the next pull-up asks for 4 again, and a failed pull-down keeps 1.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null ) {
            if(result instanceof ScoreShopResult){
                ScoreShopResult resultBean = (ScoreShopResult) result;
                // With errcode 0, rows are appended. An empty list shows the empty view on page 1
                // and calls setNoMoreData on later pages, so an empty page 2 stops further
                // loading. errcode -100 goes to CommonData.showLogin, and other codes show the
                // empty view.
                if (resultBean.errcode == 0) {
                    if (resultBean.data != null) {
                        if (!CommUtil.isEmpty(resultBean.data.list)) {
                            requestBackOperate(resultBean.data.list);
                        } else {
                            if (mPageNum <= 1) {
                                setEmptyView();
                            } else {
                                mPullLayout.setNoMoreData();
                            }
                        }
                    } else {
                        setEmptyView();
                    }
                }else if(resultBean.errcode == -100){
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            }else if(result instanceof DuiHuanShangPinResult){
                //兑换商品
                DuiHuanShangPinResult bean  = (DuiHuanShangPinResult) result;
                // errmsg is shown as a toast in both cases. Only a success requests a reload of
                // the list.
                if(bean.errcode==0){
                    ToastU.showShort(mContext,bean.errmsg);
                    autoToRefresh();
                }else{
                    ToastU.showShort(mContext,bean.errmsg);
                }
            }

        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment becomes visible, in addition to the load from initExtra.
        if (isVisibleToUser){
            autoToRefresh();
        }
    }

}
