/*
 * initView looks up the views, and initExtra then reads the extras once into fields and labels, so
 * initExtra relies on initView having run first. A submit tap checks the items field and posts one
 * AddReBackParams built from those fields, the typed text, and the InitialData token and customer
 * id. resolveResultData reacts only to an AddReBackResult and branches on its errcode.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.params.AddReBackParams;
import com.rennotec.zyy.chengtou.http.result.AddReBackResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

/**
 * Door-to-door recycling booking form. The caller has already checked the address and passes the
 * contact, the address and the unit id as extras; on success the order list opens at the "tab"
 * extra.
 */
public class AddNewReBackActivity extends BaseNmActivity implements View.OnClickListener {

    private Context mContext;
    ImageView back;
    TextView title;
    TextView tv_nick;
    TextView tv_mobile;
    TextView tv_address;
    EditText ed_res_name;
    EditText ed_remark;
    Button submit;
    String nick;
    String mobile;
    String address;
    /**
     * unitId and tab fall back to 0 when their extras are absent; tab is only handed on to the
     * order list.
     */
    int unitId;
    int tab;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_new_reback;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("预约上门");
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ed_res_name = (EditText) findViewById(R.id.ed_res_name);
        ed_remark = (EditText) findViewById(R.id.ed_remark);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
        Intent intent = getIntent();
        // A missing nick or mobile extra stays null and is passed to AddReBackParams as null.
        nick = intent.getStringExtra("nick");
        mobile = intent.getStringExtra("mobile");
        // The address sent is the region names followed by the street address, as shown.
        address = intent.getStringExtra("province") + intent.getStringExtra("address");
        unitId = intent.getIntExtra("unitId", 0);
        tab = intent.getIntExtra("tab", 0);
        tv_nick.setText(nick);
        tv_mobile.setText(mobile);
        tv_address.setText(address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.submit:
                // Only the items field is required; the remark may be empty and is sent trimmed.
                String res_name = ed_res_name.getText().toString().trim();
                if (TextUtils.isEmpty(res_name)) {
                    ToastU.showShort(mContext, "请输入回收物品");
                    return;
                }
                // The fourth argument is an empty string; the contact, address and unit id are the
                // values read from the extras, not read back from the screen's labels.
                taskDataParams(new AddReBackParams(nick, mobile, res_name, "", ed_remark.getText().toString().trim(),
                        unitId, address, InitialData.token, InitialData.Id), true);
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof AddReBackResult) {
            AddReBackResult addReBackResult = (AddReBackResult) result;
            // 0 shows errmsg as the confirmation and moves on; -100 is the expired-login code and
            // goes to CommonData.showLogin; any other code shows errmsg and leaves the form filled
            // so it can be sent again.
            if (addReBackResult.errcode == 0) {
                ToastU.showShort(mContext, addReBackResult.errmsg);
                Intent intent = new Intent(mContext, HomeReBackActivity.class);
                intent.putExtra("tab", tab);
                startActivity(intent);
                // Finishing after starting the order list keeps this filled form out of the back
                // stack.
                finish();
            } else if (addReBackResult.errcode == -100) {
                CommonData.showLogin(mContext, SharedPrefUtil.getInstance(mContext));
            } else {
                ToastU.showShort(mContext, addReBackResult.errmsg);
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }
}
