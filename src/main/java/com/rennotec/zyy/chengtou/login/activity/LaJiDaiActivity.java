/*
 * Shows the logged-in customer's saved details above a paged list of bound codes, and lets the
 * user add or remove entries. A new code comes either from ScanResultActivity (request code 1,
 * extra "codedContent") or from InputBindPackageDialog, and both paths end in bindPackage. Removal
 * arrives from BindPackageAdapter through setDelete. Pull-down and pull-up request list pages by
 * number, using mPageNum as the shared page counter, which onRequestError rolls back. Every server
 * reply goes through resolveResultData, where a successful reply of either non-list result type
 * calls autoToRefresh so the list reflects the change.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.ToastU;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.BindPackageAdapter;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.BindPackagBean;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.BindPackageListParams;
import com.rennotec.zyy.chengtou.http.params.BindPackageParams;
import com.rennotec.zyy.chengtou.http.params.DeleteBindPackageParams;
import com.rennotec.zyy.chengtou.http.result.BindPackageDResult;
import com.rennotec.zyy.chengtou.http.result.BindPackageResult;
import com.rennotec.zyy.chengtou.http.result.DeleteBindPackageResult;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.utils.InputBindPackageDialog;

// 绑定垃圾袋
public class LaJiDaiActivity extends BaseRvActivity implements View.OnClickListener,InputBindPackageDialog.onBindButtonClick,BindPackageAdapter.DeleteData {
    /**
     * Set to this activity in initView, and used as the context for toasts, the dialog and the
     * adapter.
     */
    private Context mContext;
    /**
     * Recreated on every showInputDialog call, so onYestBindClick and onNoBindClick dismiss the
     * latest instance.
     */
    InputBindPackageDialog inputBindPackageDialog;  //输入绑定垃圾袋 对话框
    private SharedPrefUtil sharedPrefUtil;
    TextView title;
    /**
     * Pull-down resets it to 1 and pull-up adds 1, so the first page loaded is 1.
     * resolveResultData compares it with 1 to tell an empty first page from the end of the list.
     */
    int mPageNum = 0;//分页查询开始序号

    ImageView capture_imageview_back;
    Button bind_input_code;//扫码输入绑码
    Button scanner_input_code;//手机输入绑码
    TextView TVUserName;//用户名
    TextView TVName;//真实姓名
    TextView TVAddress;//地址
    TextView TVCode;//卡号
    /**
     * Replaced in initView by the customer object saved under CommonParam.SAVE_CUSTOMER, whose
     * fields fill the four header text views.
     */
    private CustomerBean customerBean = new CustomerBean();



    @Override
    protected int bindLayout() {
        return R.layout.activity_lajidai;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();//初始化完成后发送请求
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;

        capture_imageview_back = (ImageView)findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);

        title = (TextView)findViewById(R.id.title);
        title.setText("绑定垃圾袋");
        bind_input_code = (Button)findViewById(R.id.bind_input_code);
        scanner_input_code = (Button)findViewById(R.id.scanner_input_code);

        // mPullLayout and mRecyclerView are inherited fields filled here from this layout.
        // onRequestError and resolveResultData later rely on mPullLayout.
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        bind_input_code.setOnClickListener(LaJiDaiActivity.this);
        scanner_input_code.setOnClickListener(LaJiDaiActivity.this);
        //初始化RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);


        sharedPrefUtil =SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean)sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);

        TVUserName = (TextView)findViewById(R.id.user_name);
        TVName = (TextView)findViewById(R.id.true_name);
        TVAddress = (TextView)findViewById(R.id.adress);
        TVCode = (TextView)findViewById(R.id.car_num);

        TVUserName.setText(customerBean.username);
        TVName.setText(customerBean.nick);
        TVAddress.setText(customerBean.address);
        TVCode.setText(customerBean.cardNumber);

        // The adapter wraps the inherited mData list, and registering this activity as its
        // DeleteData listener routes each delete tap to setDelete.
        mDataAdapter = new BindPackageAdapter(mContext, R.layout.layout_bind_package_item, mData);
        ((BindPackageAdapter) mDataAdapter).setDeleteData(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {//判断请求码，是哪个页面传来
            // Request code 1 is the one onClick uses to start ScanResultActivity. On RESULT_OK the
            // scanned text in the "codedContent" extra is bound directly.
            case 1:
                if (resultCode == RESULT_OK) {
                    String bind_number = data.getStringExtra("codedContent");
                    getData(bind_number);
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Despite the field names, this button opens the scanner and the other one opens
            // the manual input dialog.
            case R.id.bind_input_code:
                Intent intent1 = new Intent(LaJiDaiActivity.this, ScanResultActivity.class);
                startActivityForResult(intent1,1);
                break;
            case R.id.scanner_input_code:
                showInputDialog();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }
    private void showInputDialog() {
        inputBindPackageDialog = new InputBindPackageDialog(mContext);
        inputBindPackageDialog.setSetOnButtonClick(this);
        inputBindPackageDialog.show();
    }
    //点击对话框中，确认绑定，后，获取输入的编码,发送请求
    @Override
    public void onYestBindClick(String bind_code) {
        // An empty code shows a toast and returns early, leaving the dialog open so the user can
        // type again. The dialog is dismissed only after the bind request has been sent.
        if (TextUtils.isEmpty(bind_code)) {
            ToastU.showShort(mContext, "请输入垃圾袋码");
            return;
        }
        getData(bind_code);
        if (inputBindPackageDialog!=null){
            inputBindPackageDialog.dismiss();
        }
    }
    @Override
    public void onNoBindClick() {
        inputBindPackageDialog.dismiss();
    }

    //删除绑定垃圾袋
    @Override
    public void setDelete(BindPackagBean bean) {
        // Only the entry's id is sent, and the list is reloaded when the delete reply reports
        // success.
        deleteBindPackage(bean.id);
    }
    //上拉加载
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Each pull-up asks for the next page; mPageNum is stepped back if that request fails.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed pull-up rolls the counter back. For example, page 2 failing leaves
        // mPageNum at 1, so the next pull-up asks for page 2 again, while a failed pull-down keeps
        // 1.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }
    //下拉刷新
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        mPageNum = 1;
        getData(mPageNum);
    }
    //绑定垃圾袋列表
    private void getData(int pageNum) {
        // The int overload loads one list page for InitialData.Id and InitialData.token, and the
        // String overload below binds a code instead, so the argument type picks the request.
        BindPackageListParams bindPackageListParams = new BindPackageListParams(
                pageNum, InitialData.token,InitialData.Id+""
        );
        taskData(bindPackageListParams, false);
    }
    //扫一扫,绑定垃圾袋
    private void getData(String codeNumber) {
        bindPackage(codeNumber);
    }
    //删除绑定垃圾袋
    public void deleteBindPackage(int code){
        // Uses the same InitialData user id and token as the other requests, plus the entry id
        // passed from setDelete.
        DeleteBindPackageParams deleteBindPackageParams = new DeleteBindPackageParams
                (InitialData.Id,code,InitialData.token);
        taskDataParams(deleteBindPackageParams);
    }
    //绑定垃圾袋
    private void bindPackage(String cardNumber) {
        // Sends the code with the same user id and token as the list request, but passes true
        // instead of false to taskData.
        BindPackageParams bindPackageParams = new BindPackageParams(cardNumber,InitialData.Id+"",InitialData.token);
        taskData(bindPackageParams, true);
    }

    //解析数据
    @Override
    public void resolveResultData(IResult result) {
        // The base class handles the result first. Each branch below then checks one result type,
        // and errcode 0 means success.
        super.resolveResultData(result);
        if (result != null){
            if (result instanceof BindPackageResult) {//绑定垃圾袋列表
                BindPackageResult bindPackageResult = (BindPackageResult) result;
                if (bindPackageResult.errcode == 0) {
                    if (bindPackageResult.data!=null) {
                        // A non-empty list goes to requestBackOperate. An empty one ends paging
                        // when mPageNum is above 1 (for example, pull-up to page 3 returning
                        // nothing) or shows the empty view on page 1. A null data object changes
                        // nothing.
                        if (!CommUtil.isEmpty(bindPackageResult.data.list)) {
                            requestBackOperate(bindPackageResult.data.list);
                        }else {
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();//设置无更多数据
                            } else {
                                setEmptyView();
                            }
                        }
                    }
                } else {
                    // On a non-zero errcode the server message is shown and the list area switches
                    // to the empty view.
                    ToastU.showShort(mContext, bindPackageResult.errmsg);
                    setEmptyView();
                }
            }

            if (result instanceof DeleteBindPackageResult) {//删除绑定
                DeleteBindPackageResult deleteBindPackageResult = (DeleteBindPackageResult)result;
                // Both outcomes show the server's errmsg, but only success reloads the list so the
                // removed entry disappears.
                if (deleteBindPackageResult.errcode == 0) {
                    ToastU.showShort(mContext,deleteBindPackageResult.errmsg);
                    autoToRefresh();//刷新列表
                } else {
                    ToastU.showShort(mContext, deleteBindPackageResult.errmsg);
                }
            }

            if (result instanceof BindPackageDResult) {
                BindPackageDResult bindPackDResult = (BindPackageDResult)result;
                // Handled the same way as the delete reply: errmsg is always shown, and the list
                // is reloaded only on errcode 0.
                if (bindPackDResult.errcode == 0) {
                    ToastU.showShort(mContext,bindPackDResult.errmsg);
                    autoToRefresh();
                } else {
                    ToastU.showShort(mContext, bindPackDResult.errmsg);
                }
            }
        }
    }
}
