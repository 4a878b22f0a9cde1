/*
 * initExtra asks for the card bound to the InitialData customer as soon as the screen opens, and
 * each bind tap posts the trimmed number with the same token and id. Both replies reach
 * resolveResultData and are told apart by result type: a lookup fills tv_card, and a successful
 * bind shows the sent number and empties the input. Either kind with errcode -100 goes to
 * CommonData.showLogin, and any other error code shows the server's errmsg.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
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
import com.rennotec.zyy.chengtou.http.bean.GetUserCarResult;
import com.rennotec.zyy.chengtou.http.params.BindCarParams;
import com.rennotec.zyy.chengtou.http.params.GetUserCardParams;
import com.rennotec.zyy.chengtou.http.result.BindCardResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

/**
 * Bind card screen: shows the card bound to the customer and binds the number typed in.
 */
public class BindCardActivity extends BaseNmActivity implements View.OnClickListener {

    private Context mContext;
    ImageView back;
    TextView title;
    TextView tv_card;
    EditText ed_card;
    Button bind;
    /**
     * Set on each bind tap so the success reply can show the number that was sent.
     */
    String cardNumber;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("绑定卡号");
        tv_card = (TextView) findViewById(R.id.tv_card);
        ed_card = (EditText) findViewById(R.id.ed_card);
        bind = (Button) findViewById(R.id.bind);
        bind.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
        taskDataParam(new GetUserCardParams(InitialData.token, InitialData.Id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.bind:
                cardNumber = ed_card.getText().toString().trim();
                // Only emptiness is checked before sending.
                if (TextUtils.isEmpty(cardNumber)) {
                    ToastU.showShort(mContext, "请输入卡号");
                    return;
                }
                // The true flag is passed on to taskDataParams, unlike the lookup, which goes
                // through taskDataParam without it.
                taskDataParams(new BindCarParams(InitialData.token, InitialData.Id, cardNumber), true);
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetUserCarResult) {
            GetUserCarResult getUserCarResult = (GetUserCarResult) result;
            if (getUserCarResult.errcode == 0) {
                // Missing data and an empty serialNumber both show 未绑定, the not-bound label.
                if (getUserCarResult.data != null && !TextUtils.isEmpty(getUserCarResult.data.serialNumber)) {
                    tv_card.setText(getUserCarResult.data.serialNumber);
                } else {
                    tv_card.setText("未绑定");
                }
            } else if (getUserCarResult.errcode == -100) {
                CommonData.showLogin(mContext, SharedPrefUtil.getInstance(mContext));
            } else {
                ToastU.showShort(mContext, getUserCarResult.errmsg);
            }
        }
        if (result instanceof BindCardResult) {
            BindCardResult bindCardResult = (BindCardResult) result;
            if (bindCardResult.errcode == 0) {
                // The card label is updated from the sent number without a new lookup.
                tv_card.setText(cardNumber);
                // Once the field is cleared, a second tap is stopped by the emptiness check until
                // a number is typed again.
                ed_card.setText("");
                ToastU.showShort(mContext, bindCardResult.errmsg);
            } else if (bindCardResult.errcode == -100) {
                CommonData.showLogin(mContext, SharedPrefUtil.getInstance(mContext));
            } else {
                ToastU.showShort(mContext, bindCardResult.errmsg);
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }
}
