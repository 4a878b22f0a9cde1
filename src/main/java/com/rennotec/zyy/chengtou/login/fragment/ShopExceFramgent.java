/*
 * Shows one filtered, paged list of exchange orders and lets the user cancel an order. The tab
 * index from the arguments is mapped to a server status code. Each list request sends that code
 * with the saved customer id, the token and the page number; pull-down reloads page 1 and pull-up
 * asks for the next page. List and cancel responses both come back through resolveResultData,
 * which fills the list, shows an empty or no-more state, sends the user to login on code -100, or
 * refreshes after a successful cancel.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.ShopDuiHuanDingDanAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.entity.ShopDuiHuanDingDanEntiy;
import com.rennotec.zyy.chengtou.http.params.QuXiaoDingDanParams;
import com.rennotec.zyy.chengtou.http.params.ShopDuiHuanDingDanParams;
import com.rennotec.zyy.chengtou.http.result.QuXiaoDingDanResult;
import com.rennotec.zyy.chengtou.http.result.ShopDuiHuanDingDanResult;
import com.rennotec.zyy.chengtou.tools.ToastU;

public class ShopExceFramgent extends BaseRvLazyFragment implements ShopDuiHuanDingDanAdapter.MyClickListener{
    Context mContext ;

    SharedPrefUtil sharedPrefUtil ;
    CustomerBean customerBean ;
    String token ;
    int type = 0; //标签页下标，由参数传入
    int status = -1;// 请求订单列表时使用的状态
    /**
     * Page last requested. It starts at 1 and is rolled back after a failed load-more, so the next
     * pull-up retries the same page.
     */
    int pageNo = 1 ;
    public static ShopExceFramgent newInstance(int i) {
        Bundle args = new Bundle();
        ShopExceFramgent fragment = new ShopExceFramgent();
        // The key "type" must match the one read back in initView.
        args.putInt("type" ,i) ;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext) ;
        // customerBean and token are read once here and reused by every request; getDingDanData
        // and the cancel request both depend on customerBean being present.
        customerBean = (CustomerBean)sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER) ;
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN) ;

        type = getArguments().getInt("type", 0);
        // status() also writes the status field itself, so this assignment stores the same value
        // again.
        status = status(type);

        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter gets this fragment as its click listener, so cancel taps come back to
        // clickListener; it also receives the tab type.
        mDataAdapter = new ShopDuiHuanDingDanAdapter(mContext ,R.layout.activity_shop_duihuan_item ,mData ,this, type);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load once the base setup has finished.
        autoToRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onPullDownToRefresh(ptrClassicFrameLayout);
        // Resetting to 1 matters to resolveResultData, which treats an empty list at page 1 as an
        // empty view rather than as the end of the data.
        pageNo = 1 ;
        getDingDanData(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onPullUpToRefresh(ptrClassicFrameLayout);
        // Incremented before the request is sent; onRequestError undoes it if the request fails.
        pageNo = pageNo + 1 ;
        getDingDanData(pageNo);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Rolls back only when the failed request was a load-more, so a failed refresh leaves
        // pageNo at 1.
        if (mPullLayout.isLoadingMore()) {
            pageNo--;
        }
        super.onRequestError(error);
    }

    private void getDingDanData(int pageNuber){
        mParams = new ShopDuiHuanDingDanParams(pageNuber ,customerBean.id ,token, status);
        taskData(mParams ,false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null){
            if (result instanceof ShopDuiHuanDingDanResult){
                ShopDuiHuanDingDanResult dingDanResult = (ShopDuiHuanDingDanResult)result ;
                // errcode 0 means success. An empty list on page 1 shows the empty view, while on
                // a later page it marks the end; for example an empty page 3 stops further
                // pull-up.
                if (dingDanResult.errcode == 0){
                    if (!CommUtil.isEmpty(dingDanResult.data.list)){
                        requestBackOperate(dingDanResult.data.list);
                    }else {
                        if (pageNo <= 1){
                            setEmptyView();
                        }else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else if (dingDanResult.errcode == -100){
                    // -100 sends the user to login through CommonData.showLogin, without showing
                    // an error toast or the empty view.
                    CommonData.showLogin(mContext ,sharedPrefUtil);
                }else {
                    ToastU.showShort(mContext ,dingDanResult.errmsg);
                    setEmptyView();
                }
            }

            // This is a separate check rather than an else-if; a result can only match one of the
            // two types.
            if (result instanceof QuXiaoDingDanResult){
                QuXiaoDingDanResult quXiaoResult = (QuXiaoDingDanResult)result ;
                if (quXiaoResult.errcode == 0){
                    ToastU.showShort(mContext ,quXiaoResult.errmsg);
                    // After a successful cancel the server message is shown and a refresh starts,
                    // so the list reflects the cancelled order.
                    autoToRefresh();
                }else if (quXiaoResult.errcode == -100){
                    CommonData.showLogin(mContext ,sharedPrefUtil);
                }else {
                    ToastU.showShort(mContext ,quXiaoResult.errmsg);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the tab becomes visible, so switching tabs fetches that tab's orders
        // again.
        if (isVisibleToUser){
            autoToRefresh();
        }
    }

    @Override
    public void clickListener(View v ,int position ,ShopDuiHuanDingDanEntiy bean) {
        // The dialog text is fixed, and only bean.id from the tapped row is carried into the
        // cancel request.
        quXiaoDingDanDialog("订单取消确认" ,"订单取消后，兑换码将不可用。已使用积分将原路返还。" ,bean.id);
    }

    /**
     * 取消订单确认弹窗
     * @param title
     * @param content
     * @param id
     */
    private void quXiaoDingDanDialog(String title ,String content ,final int id) {
        // Any exception while building or showing the dialog is printed and swallowed, so in that
        // case no dialog appears.
        try {
            final Dialog dialog = new Dialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.buy_goods_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            Button bt_quxiao = (Button) view.findViewById(R.id.bt_quxiao);
            Button bt_queren = (Button) view.findViewById(R.id.bt_queren);
            tv_title.setText(title);
            TextView tv_duihuan_queren = (TextView) view.findViewById(R.id.tv_duihuan_queren);
            tv_duihuan_queren.setText(content);

            //取消按钮
            bt_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //确认按钮
            bt_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel request reuses the mParams field that list requests also use; its
                    // response is handled by the QuXiaoDingDanResult branch.
                    mParams = new QuXiaoDingDanParams(customerBean.id,token ,id);
                    taskData(mParams ,false);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // Not cancelable, so the back key cannot close it; only the two buttons dismiss it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 兑换机状态切换
     * @param position
     * @return int
     */
    private int status(int position){
        // Maps tab position to server status: 0 gives -1, 1 gives 1, 2 gives 0 and 3 gives 2. Any
        // other position leaves the field as it is, so position 5 on a new instance returns -1.
        if (position == 0){
            status = -1 ;
        }else if (position == 1){
            status = 1 ;
        }else if (position == 2){
            status = 0 ;
        }else if (position == 3){
            status = 2 ;
        }
        return status ;
    }
}
