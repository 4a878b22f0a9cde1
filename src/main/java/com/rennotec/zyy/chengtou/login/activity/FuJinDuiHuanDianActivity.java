/*
 * Shows a paged, pull-to-refresh list of nearby redemption points, and a spinner switches between
 * nearby exchange machines and nearby merchants. Picking a spinner entry stores a category number
 * in the static type field and triggers a refresh. Both refresh callbacks build a request from
 * InitialData's id, token and stored coordinates plus the current page number. The request goes
 * through the base class's taskData. A non-empty list in the reply is handed to
 * requestBackOperate, and anything else shows the empty view. The activity also implements the
 * location callback, which reports failures to the user.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.FuJinDuiHuanDianAdapter;
import com.rennotec.zyy.chengtou.http.bean.FuJingDuiHuanDaiBean;
import com.rennotec.zyy.chengtou.http.params.FuJinDuiHuanDianParams;
import com.rennotec.zyy.chengtou.http.result.FuJinDuiHuanDaiResult;
import com.rennotec.zyy.chengtou.utils.InitialData;

import java.util.ArrayList;
import java.util.List;

public class FuJinDuiHuanDianActivity extends BaseRvActivity implements View.OnClickListener, AMapLocationListener {


    private Context mContext;
    private SharedPrefUtil sharedPrefUtil;
    private ImageView IVBack;
    private TextView TVTitle;
    private Spinner spinner;
    private List<String> data_list;
    private ArrayAdapter arr_adapter;
    /**
     * The field is static and public, so its value is shared by every instance and readable from
     * outside. It holds 0 until the spinner reports a selection.
     */
    public static int type = 0;
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * First-location flag, set to true at start.
     */
    private boolean isFirstLoc = true;


    @Override
    protected int bindLayout() {
        return R.layout.activity_fujinduihuandian;
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    protected void initView() {
        mContext = this;
        spinner = (Spinner) findViewById(R.id.spinner);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVTitle = (TextView) findViewById(R.id.title);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL));
        // The adapter is built over the base class's mData list, so the rows reflect whatever the
        // base class stores there after each reply.
        mDataAdapter = new FuJinDuiHuanDianAdapter(mContext, R.layout.fujinduihuandian_item, mData);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        IVBack.setOnClickListener(this);
        TVTitle.setText("附近兑换点");
        data_list = new ArrayList<String>();
        data_list.add("附近兑换机");
        data_list.add("附近商家");
        arr_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
        // Android also reports the spinner's initial selection, so the first load normally arrives
        // through this listener.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are 0-based but the request expects 1-based categories, so
                // "附近兑换机" gives type 1 and "附近商家" gives type 2.
                type = position + 1;
                autoToRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();



    }

    /**
     * 实现定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {
            // An error code of 0 means the fix succeeded.
            if (loc.getErrorCode() == 0) {
                //定位类型
                int type = loc.getLocationType();
                //纬度
                double lat = loc.getLatitude();
                //经度
                double lon = loc.getLongitude();
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
                // The failure toast uses the application context, so it does not depend on this
                // activity's window.
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Page counter shared by both refresh directions. It is rolled back in onRequestError when a
     * load-more fails.
     */
    private int pageNo = 1;

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // A pull-down restarts at page 0, not at the field's initial 1. So a refresh asks for page
        // 0, the first load-more asks for page 1, the next for page 2, and so on.
        pageNo = 0;
        // The location goes as a single string: InitialData.log and InitialData.lat joined by a
        // comma, with log first.
        mParams = new FuJinDuiHuanDianParams(InitialData.Id, "" + type, InitialData.token, InitialData.log + "," + InitialData.lat, pageNo);
        taskData(mParams, false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        pageNo++;
        mParams = new FuJinDuiHuanDianParams(InitialData.Id, "" + type, InitialData.token, InitialData.log + "," + InitialData.lat, pageNo);
        taskData(mParams, false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed load-more undoes the increment, so the next pull-up asks for the same page
        // again. For example, a failure at page 2 resets the counter to 1, and the retry
        // increments it back to 2.
        if (mPullLayout.isLoadingMore()) {
            pageNo--;
        }
        super.onRequestError(error);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof FuJinDuiHuanDaiResult) {
            FuJinDuiHuanDaiResult fuJinDuiHuanDaiResult = (FuJinDuiHuanDaiResult) result;
            FuJingDuiHuanDaiBean mQueryDuiHuanJiListBean = fuJinDuiHuanDaiResult.data;
            if (fuJinDuiHuanDaiResult.errcode == 0) {
                // An empty list shows the empty view on any page, since this branch does not check
                // which page was requested.
                if (!CommUtil.isEmpty(mQueryDuiHuanJiListBean.list)) {
                    requestBackOperate(mQueryDuiHuanJiListBean.list);
                } else {
                    setEmptyView();
                }
            } else {
                setEmptyView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }
}
