/*
 * Shows a paged list fetched from the server under the title "事件上报", with a back button and an add
 * button that opens ShiJianAddActivity. Pull-down and pull-up both go through getShiJianData,
 * which sends the current pageNo together with InitialData's Id and token. resolveResultData then
 * either appends the rows, shows the empty view, marks the end of the data or asks the user to log
 * in again. pageNo is shared by the paging callbacks, the error handler and the result handler.
 * Each of them moves it so that a failed page can be requested again.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.rennotec.zyy.chengtou.adapter.ShiJianListAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.params.ShiJianListParams;
import com.rennotec.zyy.chengtou.http.result.ShiJianListResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

public class ShiJianListActivity extends BaseRvActivity implements View.OnClickListener {

    private ImageView IVBack;
    private ImageView IVAdd;
    private TextView TVTitle;
    /**
     * Page to request next: reset to 1 on refresh, raised on load-more, and lowered again when a
     * load-more fails.
     */
    private int pageNo = 1;
    Intent intent;
    /**
     * Read from the intent extra "type" with default 0; only the value 2 changes behaviour, by
     * making onResume reload the list.
     */
    int type = 0;
    private Context mContext;

    @Override
    protected int bindLayout() {
        return R.layout.activity_shijian_list;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load once the extras step of the base setup has run.
        autoToRefresh();
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }


    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        TVTitle = (TextView) findViewById(R.id.title);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        IVAdd = (ImageView) findViewById(R.id.add_reback);
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        IVBack.setOnClickListener(this);
        IVAdd.setOnClickListener(this);
        IVAdd.setVisibility(View.VISIBLE);
        IVAdd.setImageResource(R.drawable.icon_tianjia);

        TVTitle.setText("事件上报");
        mPullLayout = findViewById(R.id.pull_lo);
        mRecyclerView = findViewById(R.id.general_rv);
        // The adapter is built on the inherited mData list, so rows added by requestBackOperate
        // are the ones it shows.
        mDataAdapter = new ShiJianListAdapter(mContext, R.layout.activity_shijian_list_item, mData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.add_reback:
                startActivity(new Intent(mContext, ShiJianAddActivity.class));
                // Finishing here takes the list off the back stack, so the add screen does not
                // return to it.
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = 1;
        getShiJianData();

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page number is raised before the request; a failed request steps it back.
        pageNo = pageNo + 1;
        getShiJianData();

    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a load-more moved pageNo, so only that case is undone; for example, if page 3
        // fails, pageNo goes back to 2 and the next pull-up asks for 3 again.
        if (mPullLayout.isLoadingMore()) {
            pageNo--;
        }
        super.onRequestError(error);
    }

    private void getShiJianData() {

        mParams = new ShiJianListParams(pageNo, InitialData.Id, InitialData.token);
        taskData(mParams, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With type 2 the list is reloaded every time the screen comes back to the foreground.
        if (type == 2) {
            autoToRefresh();

        }

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ShiJianListResult) {
                ShiJianListResult iResult = (ShiJianListResult) result;
                int code = iResult.errcode;
                if (code == 0) {
                    // An empty list means no data at all when pageNo is 1 or less, and the end of
                    // the data on later pages; for example, an empty page 4 calls setNoMoreData.
                    if(!CommUtil.isEmpty(iResult.data.list)){
                        requestBackOperate(iResult.data.list);
                    }else if (pageNo <= 1){
                        setEmptyView();
                    }else{
                        mPullLayout.setNoMoreData();
                    }
                } else if (code == -100) {
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    // Any other error code steps a load-more page back, shows the server message
                    // and switches to the empty view.
                    if (mPullLayout.isLoadingMore()) {
                        pageNo--;
                    }
                    ToastU.showShort(mContext, iResult.errmsg);
                    setEmptyView();
                }


            }

        }
    }
}
