/*
 * Shows the details of a recycling order that ended without completion, with a reason label chosen
 * by order_state, and offers to delete the order. initView loads the saved customer and token,
 * wires the delete and back controls, and reads order_id from the intent before getData requests
 * the order. A successful DetailResult reaches handleMessage as message 100, which fills the views
 * and the image list. The delete button sends DetelParams. A successful CancleResult, the back
 * image and the back key all open HomeReBackActivity on tab 2 and finish the screen.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.DetailBean;
import com.rennotec.zyy.chengtou.http.params.DetailParams;
import com.rennotec.zyy.chengtou.http.params.DetelParams;
import com.rennotec.zyy.chengtou.http.result.CancleResult;
import com.rennotec.zyy.chengtou.http.result.DetailResult;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.rennotec.zyy.chengtou.tools.ToastU;

import java.util.List;

public class ReDetailFailActivity extends BaseNmActivity implements View.OnClickListener{
    private Context mContext;
    ImageView capture_imageview_back;
    TextView title;
    /**
     * yuany always shows reserveremark; re_type is filled only when order_state is 2, 3 or 4.
     */
    TextView user_name,user_mobile,user_address,user_beizhu,yuany,re_type,pay_goal;
    LinearLayout image_views;
    Button delete;
    Intent intent;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    DetailBean detailBean;
    String type;
    int order_id;
    /**
     * status shows the state name, status_re holds the reason label, and name shows res_name.
     */
    TextView status,status_re,name;
    @Override
    protected int bindLayout() {
        return R.layout.activity_detail_re_back_fail;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        customerBean= (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        // The customer and token are read before any request is built, because getData and detel
        // both use them.
        token=sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        // The delete button is wired before the intent is read, so a tap always uses whatever
        // order_id holds at that moment.
        delete= (Button) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        intent = getIntent();
        // Defaults to -1 when the extra is missing, and that value is still sent in the requests.
        order_id = intent.getIntExtra("order_id", -1);
        type = intent.getStringExtra("Type");
        title = (TextView) findViewById(R.id.title);
        title.setText("回收详情");
        yuany= (TextView) findViewById(R.id.yuany);
        user_name = (TextView) findViewById(R.id.user_name);
        user_mobile = (TextView) findViewById(R.id.user_mobile);
        user_address = (TextView) findViewById(R.id.user_address);
        user_beizhu = (TextView) findViewById(R.id.user_beizhu);
        image_views = (LinearLayout) findViewById(R.id.image_views);
        re_type= (TextView) findViewById(R.id.re_type);
        pay_goal= (TextView) findViewById(R.id.pay_goal);
        status= (TextView) findViewById(R.id.status);
        status_re= (TextView) findViewById(R.id.status_re);
        name= (TextView) findViewById(R.id.name);
        // Called after every view is bound, so the reply can fill them.
        getData();
    }


    private void getData() {
        // The reply arrives in resolveResultData as a DetailResult.
        taskDataParam(new DetailParams(customerBean.id,order_id,token));
    }
    private void addView(List<String> list) {
        // Clearing first keeps a repeated reply from doubling the images.
        image_views.removeAllViews();
        image_views.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            // The null parent means the item root's layout_ attributes are ignored when it is
            // added to image_views.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_remark, null);
            image_views.addView(layout);
            ImageView image = (ImageView) layout.findViewById(R.id.image);
            // Only the rounded transform is applied here; no placeholder or error drawable is
            // configured.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext,5));
            Glide.with(mContext)
                    .load(list.get(i))
                    .apply(options)
                    .into(image);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {
        switch (message.what) {
            // Matches the message code set in resolveResultData for a detail reply with errcode 0.
            case 100:
                detailBean= (DetailBean) message.obj;
                user_name.setText(detailBean.nick);
                user_mobile.setText(detailBean.mobile);
                user_address.setText(detailBean.address);
                user_beizhu.setText(detailBean.remark);
                status.setText(detailBean.orderStateName);
                name.setText(detailBean.res_name);
                pay_goal.setText("上门时间:"+detailBean.goTime);
                // The admin remark is shown for every state, unlike the reason row below it.
                yuany.setText(detailBean.reserveremark);

                // order_state picks the label and the reason text always comes from refuseName;
                // for example, state 3 sets status_re to "超时原因:". Any state outside 2–4 leaves
                // both views as laid out.
                if(detailBean.order_state==2){
                    status_re.setText("拒绝原因:");
                    re_type.setText(detailBean.refuseName);
                }else if(detailBean.order_state==3){
                    status_re.setText("超时原因:");
                    re_type.setText(detailBean.refuseName);
                }else if(detailBean.order_state==4){
                    status_re.setText("失败原因:");
                    re_type.setText(detailBean.refuseName);
                }
                List<String> imgList=detailBean.imgList;
                // Images are built only when CommUtil.isEmpty says the list has entries.
                if (!CommUtil.isEmpty(imgList)) {
                    addView(imgList);
                }
                break;
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if(result instanceof DetailResult){
            DetailResult detailResult=(DetailResult)result;
            // Only errcode 0 is passed on; any other errcode in a detail reply gets no handling in
            // this class.
            if(detailResult.errcode==0){
                Message message = new Message();
                message.what = 100;
                message.obj = detailResult.data;
                mHandler.sendMessage(message);
            }
        }else if(result instanceof CancleResult){
            CancleResult cancleResult=(CancleResult)result;
            // On errcode 0 the message is shown and tab 2 is opened; -100 goes to login, and any
            // other errcode is ignored here.
            if(cancleResult.errcode==0){
                ToastU.showShort(mContext,cancleResult.errmsg);
                Intent intent=new Intent(ReDetailFailActivity.this,HomeReBackActivity.class);
                intent.putExtra("tab",2);
                startActivity(intent);
                finish();
            }else if(cancleResult.errcode==-100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                detel(order_id);
                break;
            case R.id.capture_imageview_back:
                // Back goes to tab 2 of HomeReBackActivity rather than simply finishing.
                Intent intent=new Intent(ReDetailFailActivity.this,HomeReBackActivity.class);
                intent.putExtra("tab",2);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
    private void detel(int order_id) {
        // Sends the delete request for the current order_id, using the stored token and customer
        // id.
        taskDataParams(new DetelParams(order_id,token,customerBean.id),true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same navigation as the back image; after finishing it returns false, and other keys are
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(ReDetailFailActivity.this,HomeReBackActivity.class);
            intent.putExtra("tab",2);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
