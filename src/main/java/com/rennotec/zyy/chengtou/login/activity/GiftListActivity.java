/*
 * Shows a paged grid of gifts available from redemption machines. The first load is triggered from
 * initExtra. Pull-down resets the page to 1, pull-up advances it, and a failed load-more steps it
 * back. Each reply is sorted into one of these outcomes: new rows, an empty view, "no more data",
 * or a login prompt when the server returns -100.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseGridViewRvActivity;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.DuiHuanJiLiPinAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.params.DuiHuanJiLiPinParams;
import com.rennotec.zyy.chengtou.http.result.DuiHuanJiLiPinResult;
import com.rennotec.zyy.chengtou.utils.InitialData;

public class GiftListActivity extends BaseGridViewRvActivity implements View.OnClickListener {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    TextView title;
    ImageView message;
    String token;

    @Override
    protected int bindLayout() {
        return R.layout.layout_git_list;
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The token is read from shared preferences, while the request in getData sends
        // InitialData.token.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        title = (TextView) findViewById(R.id.title);
        message = (ImageView) findViewById(R.id.message);
        title.setText("兑换机礼品");
        // The header's message icon is shown as a switch icon, and tapping it closes this screen.
        message.setImageResource(R.drawable.icon_qiehuan);
        message.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter wraps the base class's mData list, so requestBackOperate results appear
        // through it.
        mDataAdapter = new DuiHuanJiLiPinAdapter(mContext, R.layout.fragment_duihuanji_lipin_item, mData);
    }
    /**
     * One-based page counter, reset by pull-down and moved by pull-up or a failed load-more.
     */
    private int mPageNum = 1;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                finish();
                break;

        }

    }
    private void getData(int page){
        mParams = new DuiHuanJiLiPinParams(page, InitialData.Id,InitialData.token);
        taskData(mParams, false);
    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed load-more undoes the increment, so retrying loads the same page again.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null && result instanceof DuiHuanJiLiPinResult) {
            DuiHuanJiLiPinResult duiHuanJiLiPinResult = (DuiHuanJiLiPinResult) result;
            if (duiHuanJiLiPinResult.errcode == 0) {
                if (duiHuanJiLiPinResult.data!=null) {
                    if (!CommUtil.isEmpty(duiHuanJiLiPinResult.data.list)) {
                        requestBackOperate(duiHuanJiLiPinResult.data.list);
                    } else {
                        // An empty list means different things by page. On page 1 there is nothing
                        // at all, so the empty view is shown. On page 3, for example, the earlier
                        // rows stay and the footer switches to "no more data".
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else {
                    setEmptyView();
                }
            } else if (duiHuanJiLiPinResult.errcode == -100) {
                // Error code -100 triggers the login prompt with the stored preferences instead of
                // showing an empty grid.
                CommonData.showLogin(mContext,sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }
}
