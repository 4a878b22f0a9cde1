/*
 * Lists the user's recycling records under three tabs. The selected tab index decides which
 * request getData sends and which header caption is shown. Paging follows the pull callbacks, with
 * pageNo stepped back when a load-more request fails. resolveResultData turns a TouDiResult or
 * ShangMenResult into one shared list of TouDiShangMenBean rows, writes the total count, and sets
 * the static type to 1 or 2 before handing the rows to requestBackOperate. Empty first pages show
 * the empty view, and errcode -100 shows the login prompt.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.bean.ShangMenBean;
import com.rennotec.zyy.chengtou.http.bean.TouDiBean;
import com.rennotec.zyy.chengtou.http.bean.TouDiShangMenBean;
import com.rennotec.zyy.chengtou.http.entity.TouDiShangMenEntiy;
import com.rennotec.zyy.chengtou.http.params.RenGongHuiShouParams;
import com.rennotec.zyy.chengtou.http.params.ShangMenParams;
import com.rennotec.zyy.chengtou.http.params.TouDiParams;
import com.rennotec.zyy.chengtou.http.result.ShangMenResult;
import com.rennotec.zyy.chengtou.http.result.ShangMenTwoResult;
import com.rennotec.zyy.chengtou.http.result.TouDiResult;
import com.rennotec.zyy.chengtou.http.result.TouDiTwoResult;
import com.rennotec.zyy.chengtou.utils.InitialData;

import java.util.ArrayList;
import java.util.List;

public class TouDiActivity extends BaseRvActivity implements View.OnClickListener {
    private ImageView IVBack;//返回
    private TextView TVTitle;
    private int pageNo = 1;//页数
    /**
     * Static and public, so the last value survives across instances and is visible outside this
     * class. resolveResultData sets it to 1 or 2 just before rows are handed on.
     */
    public static int type = 1;//1=投递回收 2=上门回收
    /**
     * Written from the tab position and read by getData to pick the request.
     */
    private int index = 0;//当前标签：0=投递记录 1=人工回收 2=上门回收记录
    private TextView TVTouDi;
    private TextView TVTouDiTitle;
    private TabLayout mytab;
    Context mContext;

    /**
     * Reused for every response and cleared first, so it only ever holds the rows of the latest
     * page.
     */
    private List<TouDiShangMenBean> touDiShangMenBeans = new ArrayList<>();

    /**
     * All three requests use the same id, token and pageNo, and only the params class and caption
     * differ. Tabs 0 and 1 share one caption. An index outside 0–2 sends nothing.
     */
    private void getData() {
        if (index == 0) {
            TVTouDiTitle.setText("累计投递垃圾");
            //投递回收的筛选
            mParams = new TouDiParams(InitialData.Id, InitialData.token, pageNo);
            taskData(mParams, false);
        } else if (index == 1) {
            //人工回收的筛选
            TVTouDiTitle.setText("累计投递垃圾");
            mParams = new RenGongHuiShouParams(InitialData.Id, InitialData.token, pageNo);
            taskData(mParams, false);
        } else if (index == 2) {
            TVTouDiTitle.setText("累计上门回收预约");
            //上门回收的筛选
            mParams = new ShangMenParams(InitialData.Id, InitialData.token, pageNo);
            taskData(mParams, false);
        }
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_toudi;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // index starts at 0, so the first automatic load fetches delivery records.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        mytab = findViewById(R.id.mytab);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVTitle = (TextView) findViewById(R.id.title);
        TVTouDi = (TextView) findViewById(R.id.tv_toudi_shangmen);
        TVTouDiTitle = (TextView) findViewById(R.id.tv_toudi_shangmen_title);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        IVBack.setOnClickListener(this);
        TVTitle.setText("投递回收记录");
        // Tab insertion order defines the positions 0, 1 and 2 that getData matches on.
        mytab.addTab(mytab.newTab().setText("投递记录"));
        mytab.addTab(mytab.newTab().setText("人工回收"));
        mytab.addTab(mytab.newTab().setText("上门回收记录"));
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored before refreshing so the following load builds the
                // request for the newly chosen tab.
                index = tab.getPosition();
                //正在刷新时先结束刷新，再重新加载
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                } else {
                    autoToRefresh();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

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
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always restarts from page 1 for the current tab.
        pageNo = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Advances the page before sending; onRequestError undoes it if the request fails.
        pageNo++;
        getData();
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed load-more request rolls the page back. Example: pageNo 4 becomes 3 again,
        // so the next pull-up retries page 4.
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
        super.resolveResultData(result);
        if (result != null) {
            if (touDiShangMenBeans != null) {
                // Because the list is emptied first, add(i, ...) below appends in order. Example:
                // two records fill indices 0 and 1.
                touDiShangMenBeans.clear();
            }
            // Only TouDiResult and ShangMenResult are converted; any other result is handled by
            // the base class alone.
            if (result instanceof TouDiResult) {
                //投递回收
                TouDiResult touDiResult = (TouDiResult) result;
                if (touDiResult.errcode == 0) {
                    TouDiTwoResult data = touDiResult.data;
                    List<TouDiBean> list = data.list;
                    // Each record becomes one row with its time and a copied entity per detail.
                    // Example: records with 3 and 1 details give two rows holding 3 and 1
                    // entities.
                    for (int i = 0; i < list.size(); i++) {
                        TouDiShangMenBean touDiShangMenBean = new TouDiShangMenBean();
                        touDiShangMenBean.time = list.get(i).time;
                        List<TouDiShangMenEntiy> touDiShangMenEntiys = new ArrayList<>();
                        for (int j = 0; j < list.get(i).details.size(); j++) {
                            TouDiShangMenEntiy touDiShangMenEntiy = new TouDiShangMenEntiy();
                            touDiShangMenEntiy.title = list.get(i).details.get(j).title;
                            touDiShangMenEntiy.weight = list.get(i).details.get(j).weight;
                            touDiShangMenEntiy.getScore = list.get(i).details.get(j).getScore;
                            touDiShangMenEntiy.statue = list.get(i).details.get(j).statue;
                            // Delivery records carry no restore value of their own, so every
                            // entity gets the fixed "3". The door-to-door branch copies restore
                            // from the server instead.
                            touDiShangMenEntiy.restore = "3";
                            // j always equals the current size here, so this insert is an append.
                            touDiShangMenEntiys.add(j, touDiShangMenEntiy);
                        }
                        touDiShangMenBean.details = touDiShangMenEntiys;
                        touDiShangMenBeans.add(i, touDiShangMenBean);
                    }
                    // Example: a count of 12 is shown as "12次".
                    TVTouDi.setText(data.count + "次");
                    if (!CommUtil.isEmpty(touDiShangMenBeans)) {
                        // type is set to 1 before handing the rows on, so any reader of the static
                        // field sees the delivery kind.
                        type = 1;
                        requestBackOperate(touDiShangMenBeans);
                    } else if (pageNo <= 1) {
                        setEmptyView();
                    } else {
                        mPullLayout.setNoMoreData();
                    }
                } else if (touDiResult.errcode == -100) {
                    // errcode -100 shows the login prompt through CommonData using the saved
                    // preferences.
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            } else if (result instanceof ShangMenResult) {
                //上门回收
                ShangMenResult shangMenResult = (ShangMenResult) result;
                if (shangMenResult.errcode == 0) {
                    ShangMenTwoResult data = shangMenResult.data;
                    List<ShangMenBean> list = data.list;
                    for (int i = 0; i < list.size(); i++) {
                        TouDiShangMenBean touDiShangMenBean = new TouDiShangMenBean();
                        touDiShangMenBean.time = list.get(i).time;
                        List<TouDiShangMenEntiy> touDiShangMenEntiys = new ArrayList<>();
                        for (int j = 0; j < list.get(i).details.size(); j++) {
                            TouDiShangMenEntiy touDiShangMenEntiy = new TouDiShangMenEntiy();
                            touDiShangMenEntiy.title = list.get(i).details.get(j).title;
                            touDiShangMenEntiy.weight = list.get(i).details.get(j).weight;
                            touDiShangMenEntiy.getScore = list.get(i).details.get(j).getScore;
                            touDiShangMenEntiy.statue = list.get(i).details.get(j).statue;
                            touDiShangMenEntiy.restore = list.get(i).details.get(j).restore;
                            touDiShangMenEntiys.add(j, touDiShangMenEntiy);
                        }
                        touDiShangMenBean.details = touDiShangMenEntiys;
                        touDiShangMenBeans.add(i, touDiShangMenBean);
                    }
                    TVTouDi.setText(data.count + "次");
                    if (!CommUtil.isEmpty(touDiShangMenBeans)) {
                        // Marks the rows as door-to-door before they are handed on.
                        type = 2;
                        requestBackOperate(touDiShangMenBeans);
                    } else {
                        // An empty first page shows the empty view, and an empty later page stops
                        // further loading.
                        if (pageNo <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else if (shangMenResult.errcode == -100) {
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            }
        }
    }
}
