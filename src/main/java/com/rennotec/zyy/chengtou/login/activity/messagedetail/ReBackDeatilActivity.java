/*
 * Shows the detail of one feedback entry fetched by id. initView takes newsId and type from the
 * intent, binds the shared detail layout and starts getData. getData sends the saved customer id,
 * the entry id and the token as a request. resolveResultData fills the resource name, creation
 * time and HTML content, or shows the empty view. Leaving by button or Back key returns to
 * MessageActivity on tab 1 when type is 0, and otherwise only finishes.
 */
package com.rennotec.zyy.chengtou.login.activity.messagedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.ReBackDeatilParams;
import com.rennotec.zyy.chengtou.http.result.ReBackDetailResult;
import com.rennotec.zyy.chengtou.login.activity.MessageActivity;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 反馈详情
 */
public class ReBackDeatilActivity extends BaseNmActivity implements View.OnClickListener {
    TextView title_v;
    TextView time, author;
    HtmlTextView htmlTextView;
    ScrollView scrollView;
    LinearLayout no_data;
    Context mContext;
    Intent intent;
    /**
     * type 0 sends the user back to MessageActivity on exit; any other value only finishes this
     * screen.
     */
    int newsId, type = 0;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    ImageView back;
    TextView title;
    @Override
    protected int bindLayout() {
        return R.layout.activity_find_detail;
    }

    @Override
    protected void initView(){
        super.initView();
        intent = getIntent();
        mContext = this;
        // Missing extras read as 0, so an intent without type follows the MessageActivity path.
        newsId = intent.getIntExtra("newsId", 0);
        type = intent.getIntExtra("type",0);
        title = (TextView)findViewById(R.id.title);
        title.setText("详情");
        back = (ImageView)findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title_v = (TextView) findViewById(R.id.title_v);
        time = (TextView) findViewById(R.id.time);
        htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        scrollView = (ScrollView) findViewById(R.id.data);
        // author is bound but this screen never sets its text, so the layout's own value stays.
        author = (TextView)findViewById(R.id.author);
        ImageView imageView = (ImageView)findViewById(R.id.image);
        // Only the HTML body carries pictures here; the separate image view is hidden.
        imageView.setVisibility(View.GONE);
        getData();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity baseMvpActivity, Message msg) {

    }

    private void getData() {
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // Without a saved customer the login is no longer valid, so the user is sent to log in.
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
            return;
        }
        // The reply is routed to resolveResultData, where only ReBackDetailResult is acted on.
        taskDataParams(new ReBackDeatilParams(customerBean.id, newsId, token),true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.capture_imageview_back:
                if(type == 0){
                    Intent intent = new Intent(this,MessageActivity.class);
                    // Tab 1 here, compared with 0 for notices and 3 for system messages, picks the
                    // list this screen was reached from.
                    intent.putExtra("tab",1);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(type == 0){
                Intent intent = new Intent(this,MessageActivity.class);
                intent.putExtra("tab",1);
                startActivity(intent);
                finish();
            }else {
                finish();
            }
            // The base handler is not called for Back, because the screen has already finished or
            // moved on above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resolveResultData(IResult data) {
        // The base class sees each result before this screen filters by type.
        super.resolveResultData(data);
        if (data instanceof ReBackDetailResult) {
            ReBackDetailResult result = (ReBackDetailResult) data;
            if (result.errcode == 0) {
                if (result.data != null) {//图文
                    // The heading shows res_name and the time shows create_time; a feedback entry
                    // has no separate title field.
                    title_v.setText(result.data.res_name);
                    time.setText(result.data.create_time);
                    String src = result.data.content;
                    // Inline images in the content are loaded over HTTP through
                    // HtmlHttpImageGetter.
                    htmlTextView.setHtml(src,new HtmlHttpImageGetter(htmlTextView));
                    no_data.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            } else if (result.errcode == -100) {
                no_data.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }
}
