/*
 * Shows the details of one recycling order and lets the user cancel it. initView loads the saved
 * customer and token and reads order_id from the launching intent, then getData requests the
 * order. resolveResultData sends a successful DetailResult to handleMessage as message 100, and
 * handleMessage fills the text views and the image list. The cancel button sends a CancleParams
 * request. A successful cancel, the back image and the hardware back key each open
 * HomeReBackActivity on tab 0 and finish this screen.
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
import com.rennotec.zyy.chengtou.http.params.CancleParams;
import com.rennotec.zyy.chengtou.http.params.DetailParams;
import com.rennotec.zyy.chengtou.http.result.CancleResult;
import com.rennotec.zyy.chengtou.http.result.DetailResult;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.rennotec.zyy.chengtou.tools.ToastU;

import java.util.List;

public class ReDetailActivity extends BaseNmActivity implements View.OnClickListener{
    private Context mContext;
    ImageView capture_imageview_back;
    TextView title;
    /**
     * Filled from DetailBean in handleMessage; beiz is written only when order_state is 1.
     */
    TextView yuyue_title,yuyue_status,user_name,user_mobile,user_address,user_beizhu,time,beiz;
    LinearLayout image_views;
    Button cancle;
    Intent intent;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    DetailBean detailBean;
    String type;
    /**
     * Taken from the "order_id" extra, or -1 when it is absent, and sent unchanged in both the
     * detail and the cancel requests.
     */
    int order_id;

    @Override
    protected int bindLayout() {
        return R.layout.activity_detail_re_back;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // The customer and token must be loaded before getData runs, because both requests include
        // customerBean.id and token.
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        customerBean= (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token=sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        intent = getIntent();
        order_id = intent.getIntExtra("order_id", -1);
        type = intent.getStringExtra("Type");
        title = (TextView) findViewById(R.id.title);
        // The title is a fixed string, whatever order is shown.
        title.setText("回收详情");
        yuyue_title = (TextView) findViewById(R.id.yuyue_title);
        yuyue_status = (TextView) findViewById(R.id.yuyue_status);
        user_name = (TextView) findViewById(R.id.user_name);
        user_mobile = (TextView) findViewById(R.id.user_mobile);
        user_address = (TextView) findViewById(R.id.user_address);
        user_beizhu = (TextView) findViewById(R.id.user_beizhu);
        image_views = (LinearLayout) findViewById(R.id.image_views);
        cancle = (Button) findViewById(R.id.cancle);
        time= (TextView) findViewById(R.id.time);
        cancle.setOnClickListener(this);
        beiz= (TextView) findViewById(R.id.beiz);
        // Runs last so that every view it may fill is already bound when the reply arrives.
        getData();
    }


    private void getData() {
        // The reply comes back through resolveResultData as a DetailResult.
        taskDataParam(new DetailParams(customerBean.id,order_id,token));
    }
    private void addView(List<String> list) {
        // Clearing first means a repeated detail reply replaces the images instead of adding to
        // them.
        image_views.removeAllViews();
        image_views.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            // Inflated with a null parent, so the item root's layout_ attributes are not applied
            // when it is added.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_remark, null);
            image_views.addView(layout);
            ImageView image = (ImageView) layout.findViewById(R.id.image);
            // default_icon_big serves as both the placeholder while loading and the image shown if
            // the load fails.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext,5))
                    .error(R.drawable.default_icon_big)
                    .placeholder(R.drawable.default_icon_big);
            Glide.with(mContext)
                    .load(list.get(i))
                    .apply(options)
                    .into(image);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {
        switch (message.what) {
            // 100 is the code resolveResultData uses for a successful detail reply.
            case 100:
                detailBean= (DetailBean) message.obj;
                yuyue_title.setText(detailBean.res_name);
                yuyue_status.setText(detailBean.orderStateName);
                user_name.setText(detailBean.nick);
                user_mobile.setText(detailBean.mobile);
                user_address.setText(detailBean.address);
                user_beizhu.setText(detailBean.remark);
                time.setText("预计上门时间:"+detailBean.goTime);
                // For any other order_state, beiz keeps the text it has in the layout.
                if(detailBean.order_state==1){
                    beiz.setText("管理员备注:"+detailBean.reserveremark);
                }
                List<String> imgList=detailBean.imgList;
                // Images are added only when CommUtil.isEmpty reports that the list is not empty.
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
            // Only errcode 0 is acted on; this class does nothing further with any other detail
            // errcode.
            if(detailResult.errcode==0){
                Message message = new Message();
                message.what = 100;
                message.obj = detailResult.data;
                // The bean is passed through mHandler so that the views are updated in
                // handleMessage under case 100.
                mHandler.sendMessage(message);
            }
        }else if(result instanceof CancleResult){
            CancleResult cancleResult=(CancleResult)result;
            // errcode 0 shows the server's errmsg and returns to tab 0, -100 asks the user to log
            // in, and any other errcode is not handled here.
            if(cancleResult.errcode==0){
                ToastU.showShort(mContext,cancleResult.errmsg);
                Intent intent=new Intent(ReDetailActivity.this,HomeReBackActivity.class);
                intent.putExtra("tab",0);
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
            case R.id.cancle:
                cancle(order_id);
                break;
            case R.id.capture_imageview_back:
                // Back opens tab 0 of HomeReBackActivity instead of only finishing this screen.
                Intent intent=new Intent(ReDetailActivity.this,HomeReBackActivity.class);
                intent.putExtra("tab",0);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
    private void cancle(int order_id) {
        // Cancels the current order_id; the reply is handled in the CancleResult branch of
        // resolveResultData.
        taskDataParams(new CancleParams(order_id,token,customerBean.id),true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as the back image, and it returns false once this
        // screen has finished; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(ReDetailActivity.this,HomeReBackActivity.class);
            intent.putExtra("tab",0);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
