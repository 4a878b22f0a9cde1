/*
 * Shows the signed-in user's saved address, loaded from the server with the customer id and token
 * read from SharedPrefUtil. A successful response is copied into preferences, the InitialData
 * static fields and the cached CustomerBean, which is saved back, and fills the name, address and
 * phone views. The returned address code enables the edit button, which opens
 * AddNewAddressActivity and closes this screen. The request is sent from initView and again from
 * every onResume. Network errors and errcode -100 switch to the empty layout, and -100 also shows
 * the login prompt.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.GetAddressParam;
import com.rennotec.zyy.chengtou.http.result.GetAddressBean;
import com.rennotec.zyy.chengtou.http.result.GetAddressResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

public class UserAddressAcitivity extends BaseNmActivity implements View.OnClickListener {
    ImageView capture_imageview_back;
    TextView title;
    TextView edit_address;
    TextView user_name;
    TextView user_address,mobile;
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    /**
     * address_code is filled only from a successful response with data, and the edit button
     * refuses to proceed without it.
     */
    String token,address_code;
    CircleImageView author_head_pic;
    /**
     * empty and view are toggled as a pair, so exactly one of them is shown after each switch.
     */
    LinearLayout linearlayot_view,empty;
    LinearLayout view;
    private Context mContext;
   @Override
    protected int bindLayout() {
        return R.layout.activity_user_address;
   }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil  =  SharedPrefUtil.getInstance(mContext);
       // getAddress dereferences customerBean.id, so a customer object must already be saved under
       // SAVE_CUSTOMER before this screen opens.
       customerBean  = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token  =sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        title = findViewById(R.id.title);
       edit_address = findViewById(R.id.edit_adress);
        user_name = findViewById(R.id.user_name);
        title.setText("我的地址");
        capture_imageview_back.setOnClickListener(this);
        edit_address.setOnClickListener(this);
        user_address = findViewById(R.id.user_address);
        mobile = findViewById(R.id.mobile);
        author_head_pic = findViewById(R.id.author_head_pic);
        linearlayot_view = findViewById(R.id.linearlayot_view);
        empty = findViewById(R.id.empty);
        view = findViewById(R.id.view);
        // Starts with the content layout shown; a failed request later flips to the empty layout.
        empty.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        Log.e("UserAddressAcitivity","initView");
        // onResume also calls getAddress, so the address is requested here and again on every
        // resume.
        getAddress();
        // A non-empty picture URL is loaded into the avatar; an empty string falls back to the
        // bundled icon drawable.
        if(!"".equals(InitialData.picUrl)){
            Glide.with(mContext).load(InitialData.picUrl).into(author_head_pic);
        }else {
            Glide.with(mContext).load(R.drawable.icon).into(author_head_pic);
        }
    }

    public void getAddress(){
        taskDataParams(new GetAddressParam(customerBean.id,token),true);
    }

    /**
     * A missing address only triggers a toast, and the empty values are still saved. Values go
     * first to preferences, then to InitialData, then to the views, and last into customerBean,
     * which is written back so the cached object matches the server.
     */
    private void setUiData(GetAddressBean addressBean){
        if(TextUtils.isEmpty(addressBean.address)){
            ToastU.showShort(mContext,"尚未补全地址信息");
        }
        sharedPrefUtil.saveString(CommonParam.PROVINCENAME,addressBean.provinceName);
        sharedPrefUtil.saveString(CommonParam.CITYNAME,addressBean.cityName);
        sharedPrefUtil.saveString(CommonParam.AREANAME,addressBean.areaName);
        sharedPrefUtil.saveString(CommonParam.USER_NAME,addressBean.nick);
        sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS,addressBean.address);
        InitialData.provinceName=addressBean.provinceName;
        InitialData.cityName=addressBean.cityName;
        InitialData.areaName=addressBean.areaName;
        InitialData.nick=addressBean.nick;
        InitialData.address=addressBean.address;
        user_name.setText(addressBean.nick);
        // Parts are joined with no separators. Example: province "A", city "B", area "C" and
        // address "D" display as "ABCD".
        user_address.setText(addressBean.provinceName+addressBean.cityName+addressBean.areaName+addressBean.address);
        // The phone number is shown with two leading spaces.
        mobile.setText("  "+addressBean.mobile);
        customerBean.nick  = addressBean.nick;
        customerBean.mobile = addressBean.mobile;
        customerBean.address = addressBean.address;
        customerBean.areaName = addressBean.areaName;
        customerBean.provinceName = addressBean.provinceName;
        customerBean.cityName = addressBean.cityName;
        sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER,customerBean);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("UserAddressAcitivity","onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("UserAddressAcitivity","onResume");
        // Reloading on each resume makes changes saved elsewhere appear when the user returns.
        getAddress();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("UserAddressAcitivity","onStart");
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.capture_imageview_back:
              finish();
               break;
           case R.id.edit_adress:
               // Passes the address code and isMyAddress = 1 to the edit screen, then finishes
               // this one, so the address is reloaded only if this screen is opened again.
               if(!TextUtils.isEmpty(address_code)){
                   Intent intent = new Intent(UserAddressAcitivity.this,AddNewAddressActivity.class);
                   intent.putExtra("ADDRESS_CODE",address_code);
                   intent.putExtra("isMyAddress",1);
                   startActivity(intent);
                   finish();
               }else {
                   ToastU.showShort(mContext,"code返回失败");
               }

               break;
       }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Shows the error's tag2 value in the toast, then swaps to the empty layout.
        ToastU.showShort(mContext,"网络请求，错误码"+error.getTag2());
       empty.setVisibility(View.VISIBLE);
       view.setVisibility(View.GONE);

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only GetAddressResult is handled. With errcode 0 but null data, the edit button is shown
        // while the views and address_code stay as they were. Other error codes do nothing beyond
        // the base handling.
        if (result instanceof GetAddressResult) {
            GetAddressResult addressResult = (GetAddressResult) result;
            if (addressResult.errcode == 0) {
                edit_address.setVisibility(View.VISIBLE);
                if(addressResult.data!=null){
                    GetAddressBean  addressBean = addressResult.data;
                    setUiData(addressBean);
                    // The code is stored only after setUiData has run, and it later enables the
                    // edit action.
                    address_code = addressBean.code;
                    empty.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }

            }else if (addressResult.errcode==-100){
                empty.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                CommonData.showLogin(mContext,sharedPrefUtil);
            }
        }

    }
}
