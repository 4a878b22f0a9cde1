/*
 * Shows a paged list of nearby points fetched from the server, where a two-entry spinner picks
 * which kind is requested. Choosing an entry sets type to its position plus one and asks for a
 * refresh. Pull-down loads page 1 and pull-up loads the next page. Each request carries the user
 * id, type, token, coordinates as "log,lat" and the page number, all taken from InitialData.
 * resolveResultData hands non-empty pages to requestBackOperate, ends paging on a short or empty
 * page, shows the empty view for a failed or empty first page, and shows the login prompt on
 * errcode -100. The class also sets up an AMap location client, and its callback reports failed
 * fixes.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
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
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.params.FuJinDuiHuanDianParams;
import com.rennotec.zyy.chengtou.http.result.FuJinDuiHuanDaiResult;
import com.rennotec.zyy.chengtou.utils.InitialData;

import java.util.ArrayList;
import java.util.List;

public class TextActivity extends BaseRvActivity implements View.OnClickListener,
        AMapLocationListener {
    private ImageView IVBack;//返回
    /**
     * One-based page index: pull-down resets it, pull-up advances it, and onRequestError steps it
     * back when a load-more request fails.
     */
    private int pageNo = 1;//页数
    /**
     * Stays 0 until a spinner selection arrives. After that it is 1 or 2, and it is sent as a
     * string such as "2".
     */
    private 	int type = 0;//1=附近兑换机   2 = 附近商家
    ImageView capture_imageview_back;
    private Context mContext;
    private TextView title;
    String device_id;
    Intent intent;
    private TextView TVTitle;
    private SharedPrefUtil sharedPrefUtil;
    private ArrayAdapter arr_adapter;
    private List<String> data_list;
    private Spinner spinner;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    private boolean isFirstLoc = true; // 是否首次定位

    /**
     * Options must be applied to the client before startLocation. Once started, the client reports
     * high-accuracy fixes with address data every 2000 ms, with mock locations refused. It keeps
     * reporting to onLocationChanged on this activity until stopped.
     */
    private void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置持续定位，不只定位一次
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔为2000毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_fujinduihuandian;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    protected void initPre(Bundle savedInstanceState) {
        super.initPre(savedInstanceState);
    }

    @Override
    protected void initView() {
        mContext = this;
        spinner = findViewById(R.id.spinner);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVTitle = (TextView) findViewById(R.id.title);
        // mPullLayout, mRecyclerView, mDataAdapter and mData are not declared here, so they are
        // inherited from BaseRvActivity and must be assigned in this method.
        mPullLayout= (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView= (RecyclerView) findViewById(R.id.general_rv);
        // Holds the same view id as IVBack, so both listener registrations land on one view, and
        // onClick finishes the activity for that id.
        capture_imageview_back=findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = findViewById(R.id.title);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mDataAdapter = new FuJinDuiHuanDianAdapter(mContext,R.layout.fujinduihuandian_item,mData);
        IVBack.setOnClickListener(this);
        TVTitle.setText("附近兑换点");
        // List order fixes the type mapping: entry 0 gives type 1 and entry 1 gives type 2.
        data_list = new ArrayList<String>();
        data_list.add("附近兑换机");
        data_list.add("附近商家");
//适配器
       arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
//设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
//加载适配器
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking the second entry (position 1) sets type to 2, and the refresh
                // then sends "2" in the request.
                type  = position+1;
                autoToRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks from any other id fall through.
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null callback is ignored, and error code 0 is the success case.
        if (null != location) {
            //errCode等于0代表定位成功
            if(location.getErrorCode() == 0){
                location.getLocationType();
                location.getLatitude();
                location.getLongitude();
            } else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        frame.setEnabled(false);
        pageNo=1;
        // Example: type 1 with log 120.1 and lat 30.2 sends "1", "120.1,30.2" and page 1.
        mParams = new FuJinDuiHuanDianParams(InitialData.Id,type+"",InitialData.token,InitialData.log+","+InitialData.lat,pageNo);
        taskData(mParams ,false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // pageNo is advanced before the request and is stepped back when the request fails.
        pageNo++;
        // Same fields as pull-down, but with the already advanced page, so the second pull-up asks
        // for page 3.
        mParams = new FuJinDuiHuanDianParams(InitialData.Id,type+"",InitialData.token,InitialData.log+","+InitialData.lat,pageNo);
        taskData(mParams ,false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Example: a pull-up moves pageNo to 3 and fails, so it drops back to 2 and the next
        // pull-up retries page 3. A failed pull-down leaves pageNo at 1.
        if (mPullLayout.isLoadingMore()) {
            pageNo--;
        }
        super.onRequestError(error);
    }
    /**
     * 解析网络数据
     */
    @Override
    public void resolveResultData(IResult result) {
        // The base class handles the result first. Only FuJinDuiHuanDaiResult is then examined
        // here, and any other result type is left to the base.
        super.resolveResultData(result);
        if(result!=null){
            if(result instanceof FuJinDuiHuanDaiResult){
                FuJinDuiHuanDaiResult duiHuanDaiResult = (FuJinDuiHuanDaiResult) result;
                // errcode 0 means success, -100 triggers the login prompt, and any other code
                // shows the empty view.
                if(duiHuanDaiResult.errcode==0){
                    if(!CommUtil.isEmpty(duiHuanDaiResult.data.list)){
                        // Only non-empty pages are handed on; the page-size check below then
                        // decides whether paging ends.
                        requestBackOperate(duiHuanDaiResult.data.list);
                        // A page of fewer than 10 rows is treated as the last page.
                        if(duiHuanDaiResult.data.list.size()<PAGE_SIZE){//数据不足10条时，不再加载下一页
                            mPullLayout.setNoMoreData() ;
                        }
                    }else{
                        // An empty list shows the empty view on page 1, but on a later page it
                        // only stops further loading. Example: page 3 returns no rows, so
                        // setNoMoreData is called and the shown rows stay.
                        if (pageNo <= 1){
                            setEmptyView();
                        }else {
                            mPullLayout.setNoMoreData() ;
                        }
                    }
                }else if(duiHuanDaiResult.errcode==-100){
                    // Reads the shared preferences instance so CommonData.showLogin can act on the
                    // saved session.
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext,sharedPrefUtil);
                }else {
                    setEmptyView();
                }
            }
        }
    }

}
