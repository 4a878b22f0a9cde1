/*
 * Shows a customer's score totals and a paged list of score records that can be filtered two ways.
 * Setup reads the saved customer and token from shared preferences and asks for the summary once.
 * The base class's pull layout then loads list pages through onPullDownToRefresh and
 * onPullUpToRefresh. The summary reply goes through the handler, which fills the totals and keeps
 * the two filter lists. The two header areas open drop-down popups built from those lists. A pick
 * in either popup sets the user or status filter and reloads from page 1. Both kinds of reply
 * arrive in one result callback, sorted by result type and error code.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.InsurancePopupWindowAdapter;
import com.rennotec.zyy.chengtou.adapter.IvPopupWindowAdapter;
import com.rennotec.zyy.chengtou.adapter.ScoreListAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.IdVOList;
import com.rennotec.zyy.chengtou.http.bean.ListCus;
import com.rennotec.zyy.chengtou.http.bean.ScoreNewBean;
import com.rennotec.zyy.chengtou.http.params.ScoreNewListParams;
import com.rennotec.zyy.chengtou.http.params.ScoreNewParams;
import com.rennotec.zyy.chengtou.http.params.ScoreNewResult;
import com.rennotec.zyy.chengtou.http.result.ScoreNewListResult;
import com.rennotec.zyy.chengtou.tools.ToastU;

import java.util.List;

/**
 * Handles clicks on the back button and takes picks from both popup adapters, which report into
 * ListCusZV and idV.
 */
public class ScoreNewActivity extends BaseRvActivity implements View.OnClickListener, IvPopupWindowAdapter.IdVOListZ, InsurancePopupWindowAdapter.ListCusZ {

    private ImageView IVBack;
    private TextView TVTitle, TVSumScore, TVShuouRu, TVZhiChu;
    private Context mContext;
    /**
     * Page number of the list. Pull-down resets it to 1 and pull-up adds 1. The list reply reads
     * it to tell an empty first page from the end of the data.
     */
    private int pageNo = 1;

    CustomerBean customerBean;
    /**
     * Both lists are filled from the summary reply in handleMessage. They stay null until that
     * reply arrives and are handed as-is to the popup adapters.
     */
    List<ListCus> customers;
    List<IdVOList> idVOList;
    TextView radioButton02;
    TextView radioButton01;
    SharedPrefUtil sharedPrefUtil;
    String token;
    /**
     * A new popup is built each time one is opened. These fields keep the latest one so the pick
     * callbacks can dismiss it.
     */
    PopupWindow popupWindow1 = null;
    PopupWindow popupWindow2 = null;
    LinearLayout head;
    LinearLayout bt_ceshi;
    /**
     * Filters sent with every list request. user takes the id picked in the customer popup and
     * status the id picked in the status popup. Both start as "0" and keep their last pick across
     * refreshes.
     */
    String user = "0";
    String status = "0";

    LinearLayout ll01;
    LinearLayout ll02;
    ImageView iv_01;
    ImageView iv_02;

    private void getData() {
        // Summary request, sending only the customer id and token. Its reply comes back to
        // resolveResultData as a ScoreNewResult.
        ScoreNewParams queryParams = new ScoreNewParams(customerBean.id, token);
        taskDataParams(queryParams, false);
    }

    private void getDataList(int page, String customerAccountNum, String accountType) {
        // Requests one page with the current filters. Its reply comes back as a
        // ScoreNewListResult.
        ScoreNewListParams queryParams = new ScoreNewListParams(customerBean.id, token, page, customerAccountNum, accountType);
        taskData(queryParams, false);
    }

    /**
     * Builds a new popup over the customer list on each call, sets this activity as the pick
     * callback and shows it under bt_ceshi.
     */
    private void showPopulWindow(final List<ListCus> customers) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_insurance_list_pop_up, null);
        ListView lv = (ListView) v.findViewById(R.id.lv);
        InsurancePopupWindowAdapter adapter = new InsurancePopupWindowAdapter(mContext, customers);
        lv.setAdapter(adapter);
        /**
         * 重写InsurancePopupWindowAdapter类的接口
         */
        adapter.setListCusZ(this);
        if (popupWindow1 != null) {
            popupWindow1 = null;
        }
        // Created at a fixed height of 600 px. On API 24 and later, showAsDropDown below replaces
        // this height.
        popupWindow1 = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        popupWindow1.setFocusable(true);
        popupWindow1.setTouchable(true);
        // The non-null background, together with outside-touchable, lets a tap outside the popup
        // close it.
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.update();
        if (!popupWindow1.isShowing()) {
            showAsDropDown(popupWindow1, bt_ceshi, 0, 0);
        }

    }
    /**
     * Works like showPopulWindow, but lists the status entries, keeps the window in popupWindow2
     * and sends picks to idV.
     */
    private  void showPopuIdVOList(final List<IdVOList> idVOList){
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_insurance_list_pop_up, null);
        ListView lv = (ListView) v.findViewById(R.id.lv);
        IvPopupWindowAdapter idVOAdapter = new IvPopupWindowAdapter(mContext, idVOList);
        lv.setAdapter(idVOAdapter);
        /**
         * 重写IvPopupWindowAdapter类的接口
         */
        idVOAdapter.setIdVOListZ(this);
        if (popupWindow2 != null) {
            popupWindow2 = null;
        }
        popupWindow2 = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        popupWindow2.setFocusable(true);
        popupWindow2.setTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.update();
        if (!popupWindow2.isShowing()) {
            showAsDropDown(popupWindow2, bt_ceshi, 0, 0);
        }
    }
    /**
     * On API 24 (N) and later, the popup height is set to the space between the anchor's bottom
     * edge on screen and the bottom of the display, so the popup fills the rest of the screen. For
     * example, a 1920 px display with the anchor ending at 500 gives 1420. Earlier versions keep
     * the height set on the popup.
     */
    public static void showAsDropDown(PopupWindow popup, View anchor, int offsetX, int offsetY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popup.setHeight(height);
            popup.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            popup.showAsDropDown(anchor, offsetX, offsetY);
        }
    }
    @Override
    protected int bindLayout() {
        return R.layout.activity_score_new;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts a refresh on entry so the first list page loads without a pull gesture.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // getData and getDataList both read customerBean.id and the token, so these two reads must
        // come before any request.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVTitle = (TextView) findViewById(R.id.title);
        TVTitle.setText("积分明细");
        TVSumScore = (TextView) findViewById(R.id.tv_sumscore);
        TVShuouRu = (TextView) findViewById(R.id.tv_shouru_score);
        TVZhiChu = (TextView) findViewById(R.id.tv_zhichu_score);
        head = (LinearLayout) findViewById(R.id.head);
        bt_ceshi = (LinearLayout) findViewById(R.id.bt_ceshi);
        radioButton01 = (TextView) findViewById(R.id.no_pai);
        radioButton02 = (TextView) findViewById(R.id.max_shoper);
        ll01 = (LinearLayout) findViewById(R.id.ll01);
        ll02 = (LinearLayout) findViewById(R.id.ll02);
        iv_01 = (ImageView) findViewById(R.id.iv_01);
        iv_02 = (ImageView) findViewById(R.id.iv_02);
        IVBack.setOnClickListener(this);
        // The summary request goes out before the list views are bound. Its reply fills the totals
        // and the two popup lists.
        getData();
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // mPullLayout, mRecyclerView and mDataAdapter are inherited fields. They are set here,
        // after super.initView(), from this screen's layout.
        mDataAdapter = new ScoreListAdapter(mContext, R.layout.activity_score_new_item, mData);
        ll01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the status popup, marks the first tab active and resets the other tab's
                // arrow. The first tab's arrow then depends on whether the popup is showing after
                // the call.
                showPopuIdVOList(idVOList);
                radioButton01.setTextColor(Color.parseColor("#FA782B"));
                radioButton02.setTextColor(Color.parseColor("#333333"));
                iv_02.setImageResource(R.drawable.icon_xlhx);
                if (popupWindow2.isShowing()){
                    iv_01.setImageResource(R.drawable.icon_xlcs);
                }else {
                    iv_01.setImageResource(R.drawable.icon_xlcx);
                }

            }
        });
        ll02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the ll01 handler for the customer popup and the second tab.
                showPopulWindow(customers);
                radioButton01.setTextColor(Color.parseColor("#333333"));
                radioButton02.setTextColor(Color.parseColor("#FA782B"));
                iv_01.setImageResource(R.drawable.icon_xlhx);
                if (popupWindow1.isShowing()){
                    iv_02.setImageResource(R.drawable.icon_xlcs);
                }else {
                    iv_02.setImageResource(R.drawable.icon_xlcx);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        // Both reply types pass through here. For each one, errcode 0 means success, -100 sends
        // the user to the login flow, and any other code shows the server's message.
        super.resolveResultData(result);
        if (result instanceof ScoreNewResult) {
            ScoreNewResult scoreNewResult = (ScoreNewResult) result;
            if (scoreNewResult.errcode == 0) {
               if (scoreNewResult.data != null){
                   ScoreNewBean scoreNewBean = scoreNewResult.data;
                   // The summary bean is posted to the handler with what = 1, so handleMessage
                   // does the view updates.
                   Message message = new Message();
                   message.what = 1;
                   message.obj = scoreNewBean;
                   mHandler.sendMessage(message);
               }
            } else if (scoreNewResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, scoreNewResult.errmsg);
            }
        }
        if (result instanceof ScoreNewListResult) {
            ScoreNewListResult scoreNewListResult = (ScoreNewListResult) result;
            if (scoreNewListResult.errcode == 0) {
                // A non-empty page is handed to the base class. An empty reply on page 1 shows the
                // empty view. On a later page it marks the pull layout as having no more data; for
                // example, page 3 coming back empty ends further page loads.
                if (!CommUtil.isEmpty(scoreNewListResult.data)) {
                    requestBackOperate(scoreNewListResult.data);
                } else {
                    if (pageNo <= 1) {
                        setEmptyView();
                    } else {
                        mPullLayout.setNoMoreData();
                    }
                }
            } else if (scoreNewListResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, scoreNewListResult.errmsg);
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity aty, Message msg) {
        switch (msg.what) {
            case 1://积分汇总信息
                ScoreNewBean scoreNewBean = (ScoreNewBean) msg.obj;
                // The three score figures are shown as plain numbers. The two lists kept here feed
                // the popups opened from ll01 and ll02.
                TVSumScore.setText(String.valueOf(scoreNewBean.customerCountScore));
                TVShuouRu.setText(String.valueOf(scoreNewBean.positiveScore));
                TVZhiChu.setText(String.valueOf(scoreNewBean.negativeScore));
                customers = scoreNewBean.customers;
                idVOList = scoreNewBean.idVOList;
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always starts again from page 1 with the current filters.
        pageNo = 1;
        getDataList(pageNo, user, status);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Asks for the next page with the same filters. pageNo stays raised even if that page
        // comes back empty.
        pageNo += 1;
        getDataList(pageNo, user, status);
    }

    @Override
    public void ListCusZV(ListCus listCus) {
        iv_01.setImageResource(R.drawable.icon_xlhx);
        iv_02.setImageResource(R.drawable.icon_xlcx);

        if (listCus != null) {
            user = String.valueOf(listCus.id);
            radioButton02.setText(TextUtils.isEmpty(listCus.nick) ? "" : listCus.nick);
            autoToRefresh();
        }
        if (popupWindow1 != null && popupWindow1.isShowing()) {
            popupWindow1.dismiss();
        }
    }

    @Override
    public void idV(IdVOList idVOList) {
        iv_01.setImageResource(R.drawable.icon_xlcx);
        iv_02.setImageResource(R.drawable.icon_xlhx);

        if (idVOList != null) {
            status = idVOList.id;
            radioButton01.setText(TextUtils.isEmpty(idVOList.title) ? "" : idVOList.title);
            autoToRefresh();
            popupWindow2.dismiss();
        }
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
    }

}
