/*
 * Shows a finished recycling order, including its payment line and two image lists: the order's
 * images and the images from imgListUrl. The delete button is offered as well. initView loads the
 * saved customer and token, binds the views and reads order_id from the intent, then getData
 * requests the order. handleMessage fills the views from message 100 and builds each image list
 * into its own container. Delete sends DetelParams. A successful reply, the back image and the
 * back key each open HomeReBackActivity on tab 1 and finish this screen.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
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

public class ReDetailFinishActivity extends BaseNmActivity implements View.OnClickListener{
    private Context mContext;
    ImageView capture_imageview_back;
    TextView title;
    /**
     * re_type shows resTypeName; pay_goal and pay_goal_type show the amount and its label, which
     * depend on restore.
     */
    TextView yuyue_title,yuyue_status,user_name,user_mobile,user_address,user_beizhu,re_time,re_type,pay_goal,pay_goal_type;
    /**
     * image_views holds imgList and image_views_re holds imgListUrl; each is cleared only by its
     * own builder method.
     */
    LinearLayout image_views,image_views_re;
    /**
     * Although it is named cancle, the button sends the delete request through detel.
     */
    Button cancle;
    Intent intent;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    DetailBean detailBean;
    String type;
    int order_id;
    @Override
    protected int bindLayout() {
        return R.layout.activity_detail_re_back_finifsh;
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
        // Loaded before getData, since every request includes the token and customerBean.id.
        token=sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        intent = getIntent();
        // -1 when the extra is absent; it is sent to the server as is.
        order_id = intent.getIntExtra("order_id", -1);
        type = intent.getStringExtra("Type");
        title = (TextView) findViewById(R.id.title);
        title.setText("回收详情");
        yuyue_title = (TextView) findViewById(R.id.yuyue_title);
        yuyue_status = (TextView) findViewById(R.id.yuyue_status);
        user_name = (TextView) findViewById(R.id.user_name);
        user_mobile = (TextView) findViewById(R.id.user_mobile);
        user_address = (TextView) findViewById(R.id.user_address);
        user_beizhu = (TextView) findViewById(R.id.user_beizhu);
        image_views = (LinearLayout) findViewById(R.id.image_views);
        re_time= (TextView) findViewById(R.id.re_time);
        re_type= (TextView) findViewById(R.id.re_type);
        pay_goal= (TextView) findViewById(R.id.pay_goal);
        pay_goal_type= (TextView) findViewById(R.id.pay_goal_type);
        image_views_re= (LinearLayout) findViewById(R.id.image_views_re);
        cancle= (Button) findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        // Runs after all views are bound, so the detail reply can fill them.
        getData();
    }


    private void getData() {
        // The reply is routed back through resolveResultData.
        taskDataParam(new DetailParams(customerBean.id,order_id,token));
    }
    private void addView(List<String> list) {
        // Clearing first lets a repeated reply replace the images rather than append to them.
        image_views.removeAllViews();
        image_views.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            // Inflated with a null parent, so the item root's layout_ attributes are not applied.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_remark, null);
            image_views.addView(layout);
            ImageView image = (ImageView) layout.findViewById(R.id.image);
            // The rounded transform is the only option set; there is no placeholder or error
            // image.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext,5));
            Glide.with(mContext)
                    .load(list.get(i))
                    .apply(options)
                    .into(image);
        }
    }
    private void addViewADdmin(List<String> list) {
        // Works like addView but fills image_views_re, so the two lists never mix.
        image_views_re.removeAllViews();
        image_views_re.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_remark, null);
            image_views_re.addView(layout);
            ImageView image = (ImageView) layout.findViewById(R.id.image);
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
            case 100:
                // 100 is the code set by resolveResultData when a detail reply has errcode 0.
                detailBean= (DetailBean) message.obj;
                yuyue_title.setText(detailBean.res_name);
                re_time.setText("上门回收时间:"+detailBean.goTime);
                yuyue_status.setText(detailBean.orderStateName);
                user_name.setText(detailBean.nick);
                user_mobile.setText(detailBean.mobile);
                user_address.setText(detailBean.address);
                // TextUtils.isEmpty is true for both null and "", so either case shows the
                // fallback text instead of an empty row.
                if(!TextUtils.isEmpty(detailBean.remark)){
                    user_beizhu.setText(detailBean.remark);
                }else{
                    user_beizhu.setText("无备注信息");
                }

                re_type.setText(detailBean.resTypeName);
                // restore "1" gives the points label and "2" gives the money label, and both show
                // total_money via String.valueOf. Any other value leaves both views as laid out.
                if(detailBean.restore.equals("1")){
                    pay_goal.setText(String.valueOf(detailBean.total_money));
                    pay_goal_type.setText("支付积分:");
                }else if (detailBean.restore.equals("2")){
                    pay_goal.setText(String.valueOf(detailBean.total_money));
                    pay_goal_type.setText("支付金额:");
                }

                List<String> imgList=detailBean.imgList;
                // Each list is built only when CommUtil.isEmpty reports entries, so an empty
                // imgListUrl leaves image_views_re untouched.
                if (!CommUtil.isEmpty(imgList)) {
                    addView(imgList);
                }
                List<String> imgListUrl=detailBean.imgListUrl;
                if (!CommUtil.isEmpty(imgListUrl)) {
                    addViewADdmin(imgListUrl);
                }
                break;
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if(result instanceof DetailResult){
            DetailResult detailResult=(DetailResult)result;
            // Only errcode 0 reaches the handler; -100 sends the user to log in and any other
            // errcode is shown.
            if(detailResult.errcode==0){
                Message message = new Message();
                message.what = 100;
                message.obj = detailResult.data;
                mHandler.sendMessage(message);
            }else if(detailResult.errcode==-100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            }else{
                ToastU.showShort(mContext,detailResult.errmsg);
            }
        }else if(result instanceof CancleResult){
            CancleResult cancleResult=(CancleResult)result;
            // On a successful delete, tab 1 of the home list is opened and this activity is
            // finished.
            if(cancleResult.errcode==0){
                ToastU.showShort(mContext,cancleResult.errmsg);
                Intent intent=new Intent(ReDetailFinishActivity.this,HomeReBackActivity.class);
                intent.putExtra("tab",1);
                startActivity(intent);
                finish();

            }else if(cancleResult.errcode==-100){
                // The -100 reply asks the user to log in again; any other nonzero errcode is
                // ignored here.
                CommonData.showLogin(mContext,sharedPrefUtil);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                // The cancle button deletes the current order through detel.
                detel(order_id);
                break;
            case R.id.capture_imageview_back:
                Intent intent=new Intent(ReDetailFinishActivity.this,HomeReBackActivity.class);
                // Back returns to tab 1 of HomeReBackActivity instead of only finishing.
                intent.putExtra("tab",1);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
    private void detel(int order_id) {
        // Sends the delete for order_id together with the stored token and customer id; the reply
        // is handled in resolveResultData.
        taskDataParams(new DetelParams(order_id,token,customerBean.id),true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as the back image and returns false once the screen
        // has finished; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(ReDetailFinishActivity.this,HomeReBackActivity.class);
            intent.putExtra("tab",1);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
