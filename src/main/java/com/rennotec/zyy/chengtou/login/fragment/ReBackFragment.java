/*
 * Shows one of three paged record lists, chosen by the type argument given to newInstance: 0, 1 or
 * 2, matching the three titles getData sets. The type picks the request params built in getData
 * and is also passed to the adapter. One page counter drives both pull-down, which resets it to 1,
 * and pull-up, which moves to the next page. Replies come back through resolveResultData, which
 * shows the total count and then either hands the rows to the base class or switches to the empty
 * view or the no-more-data state.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.TouDiShangMenAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.ReBackBeanFra;
import com.rennotec.zyy.chengtou.http.bean.ReBackData;
import com.rennotec.zyy.chengtou.http.params.RenGongHuiShouParams;
import com.rennotec.zyy.chengtou.http.params.ShangMenParams;
import com.rennotec.zyy.chengtou.http.params.TouDiParams;
import com.rennotec.zyy.chengtou.http.result.ReBackFragmentResult;
import com.rennotec.zyy.chengtou.tools.ToastU;

import java.util.List;

public class ReBackFragment extends BaseRvLazyFragment {
    /**
     * Page to request next; 1 is the first page.
     */
    private int mPageNum = 1;
    TextView tv_toudi_shangmen, tv_toudi_shangmen_title;
    private Context mContext;

    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    int type;
    String token;
    LinearLayout head;

    /**
     * Sets the header title and sends the paged request for the current type; a type other than 0,
     * 1 or 2 changes nothing and sends nothing.
     */
    private void getData(int pageNum) {
        if (type == 0) {//投递
            tv_toudi_shangmen_title.setText("总投递次数");
            mParams = new TouDiParams(customerBean.id, token, pageNum);
            taskData(mParams, false);
        } else if (type == 1) {
            tv_toudi_shangmen_title.setText("总人工回收次数");
            mParams = new RenGongHuiShouParams(customerBean.id, token, pageNum);
            taskData(mParams, false);
        } else if (type == 2) {
            tv_toudi_shangmen_title.setText("总上门回收次数");
            mParams = new ShangMenParams(customerBean.id, token, pageNum);
            taskData(mParams, false);
        }
    }


    /**
     * type is stored under the key "type" and read back in initView, which defaults to 0 if it is
     * absent.
     */
    public static ReBackFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ReBackFragment fragment = new ReBackFragment();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_re_back_fragment;
    }

    @Override
    protected void initData() {


    }

    /**
     * Starts a refresh once setup is done; setUserVisibleHint also refreshes each time the page
     * becomes visible.
     */
    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        type = getArguments().getInt("type",0);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        tv_toudi_shangmen = (TextView) view.findViewById(R.id.tv_toudi_shangmen);
        tv_toudi_shangmen_title = (TextView) view.findViewById(R.id.tv_toudi_shangmen_title);
        head = (LinearLayout) view.findViewById(R.id.head);


        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        //设置分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The adapter shares the base class's mData list and also receives type.
        mDataAdapter = new TouDiShangMenAdapter(mContext, R.layout.activity_score_item, mData, type);

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // A pull-down always restarts from page 1.
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The page number goes up before the request, and is stepped back if the request fails.
        mPageNum++;

        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed load-more is rolled back. For example, page 3 is loaded, a pull-up asks
        // for 4 and fails, the counter returns to 3, and the next pull-up asks for 4 again.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof ReBackFragmentResult) {
            ReBackFragmentResult fragmentResult = (ReBackFragmentResult) result;
            if (fragmentResult.errcode == 0) {//请求成功
                ReBackData data = fragmentResult.data;
                if (data != null) {
                    // The total count is shown whenever data is present, even for a page with no
                    // rows.
                    tv_toudi_shangmen.setText(data.count + "次");
                    List<ReBackBeanFra> list = data.list;
                    if (!CommUtil.isEmpty(list)) {

                        // The header row is made visible when a page with rows arrives.
                        head.setVisibility(View.VISIBLE);
                        requestBackOperate(list);
                    } else {
                        // An empty first page means there is nothing to show; an empty later page
                        // only means paging has reached the end.
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else {
                    setEmptyView();
                }

            } else if (fragmentResult.errcode == -100) {
                // errcode -100 hands over to CommonData.showLogin with this fragment's preferences
                // instance.
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                // Any other error code shows the server message and switches to the empty view.
                ToastU.showShort(mContext, fragmentResult.errmsg);
                setEmptyView();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the page is made visible, as in a pager, in addition to the refresh
        // from initExtra.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
}
