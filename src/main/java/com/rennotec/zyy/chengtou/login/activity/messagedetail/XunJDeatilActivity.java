/*
 * Shows the detail of one inspection record. initView binds the views, reads the record id from
 * the launching intent and calls getData, which loads the saved customer and token and submits a
 * XunJDeatilParams request through the base class. resolveResultData fills the screen from a
 * successful XunJDetailResult and uses checkStatus to choose a layout: either the type, weight and
 * points rows, or a rejection reason with a photo list. The back arrow and the hardware back key
 * both reopen MessageActivity on tab 2 and close this screen.
 */
package com.rennotec.zyy.chengtou.login.activity.messagedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.XunJianImageAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.XunJDeatilParams;
import com.rennotec.zyy.chengtou.http.result.XunJDetailResult;
import com.rennotec.zyy.chengtou.login.activity.MessageActivity;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class XunJDeatilActivity extends BaseNmActivity implements View.OnClickListener {
    Context mContext;
    Intent intent;
    int newsId;
    TextView title, title_v, author, time, tv_yuanyin;
    TextView rb_type, rb_we, rb_sc;
    ImageView back;
    HtmlTextView htmlTextView;
    ScrollView scrollView;
    LinearLayout no_data;
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    String token;
    ListView LVImage;
    XunJianImageAdapter xunJianImageAdapter;

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    /**
     * Reads mContext and newsId, so it must run after initView has set both; the customer object
     * and token come from SharedPrefUtil under the CommonParam keys.
     */
    private void getData() {
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        XunJDeatilParams params = new XunJDeatilParams(customerBean.id, newsId, token);
        taskDataParams(params, true);
    }

    @Override
    protected void initView() {
        super.initView();
        // mContext is set here before getData uses it; newsId falls back to 0 when the launching
        // intent carries no "newsId" extra.
        intent = getIntent();
        mContext = this;
        newsId = intent.getIntExtra("newsId", 0);
        title = (TextView) findViewById(R.id.title);
        title.setText("巡检详情");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title_v = (TextView) findViewById(R.id.title_v);
        time = (TextView) findViewById(R.id.time);
        htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        scrollView = (ScrollView) findViewById(R.id.data);
        author = (TextView) findViewById(R.id.author);
        tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
        ImageView image = (ImageView) findViewById(R.id.image);
        LVImage=(ListView) findViewById(R.id.lv_image);
        // The single image view stays hidden; pictures for a rejected record go into the LVImage
        // list instead.
        image.setVisibility(View.GONE);

        rb_type = (TextView) findViewById(R.id.rb_type);
        rb_we = (TextView) findViewById(R.id.rb_we);
        rb_sc = (TextView) findViewById(R.id.rb_sc);
        // Runs last, after newsId and mContext are set and every view that resolveResultData
        // writes to is bound.
        getData();

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_xunjian_detail;
    }

    @Override
    protected void initExtra() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow does not simply finish: it starts MessageActivity with "tab" = 2 and
            // then closes this screen, the same path onKeyDown takes.
            case R.id.capture_imageview_back:
                Intent intent = new Intent(XunJDeatilActivity.this, MessageActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(XunJDeatilActivity.this, MessageActivity.class);
            intent.putExtra("tab", 2);
            startActivity(intent);
            finish();
            // super.onKeyDown is never reached for the back key, so the default back handling does
            // not also run after the manual navigation.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resolveResultData(IResult result) {
        // The base class sees every result first; only a XunJDetailResult is handled below.
        super.resolveResultData(result);
        if (result instanceof XunJDetailResult) {
            XunJDetailResult xunJDetailResult = (XunJDetailResult) result;
            // errcode 0 fills the page, -100 shows the empty state and calls CommonData.showLogin,
            // and any other code leaves the views unchanged.
            if (xunJDetailResult.errcode == 0) {
                if (xunJDetailResult.data != null) {
                    title_v.setText(xunJDetailResult.data.title);
                    time.setText(xunJDetailResult.data.castTime);
                    // Null or empty content hides the HTML view; otherwise HtmlHttpImageGetter
                    // loads the images referenced in the HTML into htmlTextView.
                    if(!TextUtils.isEmpty(xunJDetailResult.data.content)) {
                        htmlTextView.setHtml(xunJDetailResult.data.content, new HtmlHttpImageGetter(htmlTextView));
                    }else{
                        htmlTextView.setVisibility(View.GONE);
                    }
                    rb_type.setText("垃圾类型:" + xunJDetailResult.data.gtypetitle);
                    rb_we.setText("垃圾重量:" + xunJDetailResult.data.weight);
                    rb_sc.setText("积分:" + xunJDetailResult.data.score);
                    // Status "2" switches to the rejection layout, which hides the type, weight
                    // and points rows and shows the reason row; any other status uses the else
                    // branch.
                    if (xunJDetailResult.data.checkStatus.equals("2")) {
                        rb_type.setVisibility(View.GONE);
                        rb_we.setVisibility(View.GONE);
                        rb_sc.setVisibility(View.GONE);
                        tv_yuanyin.setVisibility(View.VISIBLE);
                        if (xunJDetailResult.data.reason != null) {
                            // Reason codes "1" to "4" map to fixed texts; any other value leaves
                            // tv_yuanyin with its previous text.
                            if (xunJDetailResult.data.reason.equals("1")) {
                                tv_yuanyin.setText("未通过原因：投放错误");
                            } else if (xunJDetailResult.data.reason.equals("2")) {
                                tv_yuanyin.setText("未通过原因：惨杂其他类型");
                            } else if (xunJDetailResult.data.reason.equals("3")) {
                                tv_yuanyin.setText("未通过原因：瓶内装水");
                            } else if (xunJDetailResult.data.reason.equals("4")) {
                                tv_yuanyin.setText("未通过原因：垃圾不合格");
                            }
                            // Photos are listed only when reason is non-null and imgList has at
                            // least one entry; otherwise LVImage keeps its current visibility.
                            if(xunJDetailResult.data.imgList!=null&&xunJDetailResult.data.imgList.size()>0){
                                LVImage.setVisibility(View.VISIBLE);
                                xunJianImageAdapter=new XunJianImageAdapter(mContext,xunJDetailResult.data.imgList);
                                LVImage.setAdapter(xunJianImageAdapter);
                            }

                        }
                    } else {
                        // For every other status the three data rows are shown and both rejection
                        // views are hidden.
                        rb_type.setVisibility(View.VISIBLE);
                        rb_we.setVisibility(View.VISIBLE);
                        rb_sc.setVisibility(View.VISIBLE);
                        tv_yuanyin.setVisibility(View.GONE);
                        LVImage.setVisibility(View.GONE);
                    }
                    // With data present the content scroll view replaces the no-data placeholder.
                    no_data.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            } else if (xunJDetailResult.errcode == -100) {
                // A -100 code hides the content and asks the user to log in again.
                no_data.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }
}
