/*
 * Shows the signed-in customer's family binding screen and lets the user bind another account by
 * scanning a code. A pull-down loads page 1 with BindingFamilyParams; the reply fills the profile
 * header, enables or disables the two bind buttons by account type, and passes the page of
 * belongId entries to the base class. Either bind button stores "0" or "1" in MyApplication.flag
 * and opens ScanResultActivity. The scanned text is kept in content and checked with
 * BindingFamilyCodeParams. A successful check opens a password dialog that sends BindingSubParams
 * or BindingSubCiParams, chosen by that flag, and a successful bind reloads the list.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.rennotec.zyy.chengtou.MyApplication;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.BindingFamilyAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.params.BindingFamilyCodeParams;
import com.rennotec.zyy.chengtou.http.params.BindingFamilyParams;
import com.rennotec.zyy.chengtou.http.params.BindingSubCiParams;
import com.rennotec.zyy.chengtou.http.params.BindingSubParams;
import com.rennotec.zyy.chengtou.http.result.BindingFamilyResult;
import com.rennotec.zyy.chengtou.http.result.BindingInfoResult;
import com.rennotec.zyy.chengtou.http.result.BindingSubResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

/**
 * resolveResultData tells the three replies apart by result class, because every request goes
 * through the same base-class pipeline.
 */
public class BindingFamilyActivity extends BaseRvActivity implements View.OnClickListener {
    private Context mContext;
    private CircleImageView IVIcon;
    private TextView TVNick, TVMobile, TVType;
    ImageView capture_imageview_back;
    /**
     * Page number of the list, starting at 1; onPullDownToRefresh resets it, onPullUpToRefresh
     * raises it and onRequestError lowers it again after a failed page load.
     */
    private int pageNo;
    TextView title;
    private Button big, boy;
    /**
     * Text from the last successful scan; it is kept here so that bindingInfo can show it after
     * the separate BindingInfoResult reply arrives.
     */
    private String content = "";

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_binding_family;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        IVIcon = (CircleImageView) findViewById(R.id.iv_icon);
        TVNick = (TextView) findViewById(R.id.tv_name);
        TVMobile = (TextView) findViewById(R.id.tv_mobile);
        TVType = (TextView) findViewById(R.id.tv_type);
        big = (Button) findViewById(R.id.bt_big);
        boy = (Button) findViewById(R.id.bt_boy);
        title.setText("家庭绑定");
        capture_imageview_back.setOnClickListener(this);
        big.setOnClickListener(this);
        boy.setOnClickListener(this);

        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);

        // The adapter is built on the base class's mData list, so rows the base class adds through
        // requestBackOperate appear without another adapter.
        mDataAdapter = new BindingFamilyAdapter(mContext, R.layout.adapter_binding_family, mData);

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load as soon as the screen is set up, so the header and list are filled
        // without a pull gesture.
        autoToRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; a cancelled scan leaves content and
        // mParams as they were.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                content = data.getStringExtra("codedContent");
                mParams = new BindingFamilyCodeParams(content, InitialData.token, InitialData.Id + "");
                taskData(mParams, false);

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.bt_big:
                // The flag outlives this screen's request; bindingInfo reads it later to pick the
                // bind request ("0" gives BindingSubParams).
                MyApplication.flag = "0";
                Intent big = new Intent(mContext, ScanResultActivity.class);
                startActivityForResult(big, 1);
                break;
            case R.id.bt_boy:
                // "1" makes bindingInfo send BindingSubCiParams instead.
                MyApplication.flag = "1";
                Intent boy = new Intent(mContext, ScanResultActivity.class);
                startActivityForResult(boy, 1);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout pullLayout) {
        pageNo = 1;
        // A pull-down always asks for page 1, whatever page was loaded before.
        mParams = new BindingFamilyParams(InitialData.Id, InitialData.token, pageNo);
        taskData(mParams, false);

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout pullLayout) {
        // The page number goes up before the request; a failed load steps it back.
        pageNo++;
        mParams = new BindingFamilyParams(InitialData.Id, InitialData.token, pageNo);
        taskData(mParams, false);

    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed load-more is undone: after page 3 fails, pageNo goes back to 2, so the
        // next pull-up asks for page 3 again. A failed pull-down needs no undo because it always
        // sends page 1.
        if (mPullLayout.isLoadingMore()) {
            pageNo--;
        }
        super.onRequestError(error);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof BindingFamilyResult) {
                final BindingFamilyResult bindingFamilyResult = (BindingFamilyResult) result;
                if (bindingFamilyResult.errcode == 0) {
                    TVNick.setText(bindingFamilyResult.data.customer.nick);
                    TVMobile.setText(bindingFamilyResult.data.customer.mobile);
                    Glide.with(mContext).load(bindingFamilyResult.data.customer.headPic).into(IVIcon);
                    // typeId "1" shows the type label and disables only the big button; "2"
                    // disables both buttons; any other value enables both. The label is INVISIBLE
                    // rather than GONE, so it still takes up layout space.
                    if ("1".equals(bindingFamilyResult.data.customer.typeId)) {
                        TVType.setVisibility(View.VISIBLE);
                        TVType.setText("主账号");
                        big.setEnabled(false);
                        big.setBackground(getResources().getDrawable(R.drawable.shape_black));
                    } else if ("2".equals(bindingFamilyResult.data.customer.typeId)) {
                        big.setEnabled(false);
                        big.setBackground(getResources().getDrawable(R.drawable.shape_black));
                        boy.setEnabled(false);
                        boy.setBackground(getResources().getDrawable(R.drawable.shape_black));
                        TVType.setVisibility(View.INVISIBLE);
                    } else {
                        big.setEnabled(true);
                        big.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke));
                        boy.setEnabled(true);
                        boy.setBackground(getResources().getDrawable(R.drawable.shape_lan));
                        TVType.setVisibility(View.INVISIBLE);
                    }
                    // A non-empty belongId is passed to the base class. A batch of fewer than 10
                    // is treated as the last page.
                    if (!CommUtil.isEmpty(bindingFamilyResult.data.belongId)) {
                        requestBackOperate(bindingFamilyResult.data.belongId);
                        if (bindingFamilyResult.data.belongId.size() < 10) {
                            mPullLayout.setNoMoreData();
                        }
                    } else {
                        // An empty belongId on page 1 means there is no data at all, so the empty
                        // view is shown. On page 2 or later it only marks the end of the list.
                        if (pageNo <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else if (bindingFamilyResult.errcode == -100) {
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    // Error code -100 sends the user to login; the return skips the remaining
                    // handling.
                    CommonData.showLogin(mContext, sharedPrefUtil);
                    return;
                } else {
                    setEmptyView();
                }
            } else if (result instanceof BindingInfoResult) {
                final BindingInfoResult bean = (BindingInfoResult) result;
                if (bean.errcode == 0) {
                    // Passes the code kept from onActivityResult, since this reply does not carry
                    // it.
                    bindingInfo(content);
                } else {
                    ToastU.showShort(mContext, bean.errmsg);
                }
            } else if (result instanceof BindingSubResult) {
                final BindingSubResult bindingSubResult = (BindingSubResult) result;
                if (bindingSubResult.errcode == 0) {
                    // After a successful bind the whole list is reloaded from page 1, so the new
                    // member appears.
                    autoToRefresh();
                } else {
                    ToastU.showShort(mContext, bindingSubResult.errmsg);
                }
            }
        }
    }

    /**
     * Builds a dialog that shows the scanned id and asks for a password. Cancel only closes it.
     * Confirm closes it and sends the bind request chosen by MyApplication.flag; with any flag
     * other than "0" or "1" nothing is sent. Any exception while building the dialog is printed
     * and no dialog appears.
     */
    private void bindingInfo(String id) {
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.binding_info_dialog, null);
            // Android requires window features to be requested before setContentView, which is why
            // this comes before the layout is attached further down.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
            TextView tvOpen = (TextView) view.findViewById(R.id.tv_open);
            final TextView TVContent = (TextView) view.findViewById(R.id.tv_id);
            final EditText ETPassWord = (EditText) view.findViewById(R.id.et_pw);
            TVContent.setText(id);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (MyApplication.flag.equals("0")) {
                        BindingSubParams bindingSubParams = new BindingSubParams(ETPassWord.getText().toString(), TVContent.getText().toString(),
                                InitialData.token, InitialData.Id + "");
                        taskDataParam(bindingSubParams);
                    } else if (MyApplication.flag.equals("1")) {
                        BindingSubCiParams bindingSubCiParams = new BindingSubCiParams(ETPassWord.getText().toString(), TVContent.getText().toString(),
                                InitialData.token, InitialData.Id + "");
                        taskDataParam(bindingSubCiParams);
                    }
                }

            });
            dialog.setContentView(view);
            // With cancelable false, back presses and outside taps don't close the dialog; only
            // the two buttons can.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
