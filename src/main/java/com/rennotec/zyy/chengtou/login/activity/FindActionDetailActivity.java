/*
 * Shows the details of one activity item fetched from the server. initView binds the views and
 * then calls getData, which reads the item id from the "news_id" extra, along with the saved
 * customer and token, and sends a NewActionDetailParams request. The reply arrives in
 * resolveResultData. With errcode 0 and non-null data, it fills the title, HTML body, times,
 * address, optional cover image and participant list. With errcode -100, it hands over to
 * CommonData.showLogin.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.common.ImageLoader;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.NewsActionDetailBean;
import com.rennotec.zyy.chengtou.http.params.NewActionDetailParams;
import com.rennotec.zyy.chengtou.http.result.NewsActionDetailResult;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FindActionDetailActivity extends BaseNmActivity implements
    View.OnClickListener{
  Intent intent;
  ImageView back,image;
  TextView time,author,title_tv,title,action_address,join_time,join_da;
  HtmlTextView htmlTextView;
  View view;

  CircleImageView circleImageView;

  Context mContext;
  SharedPrefUtil sharedPrefUtil;
  CustomerBean customerBean;
  String token;

  LinearLayout linearLayout;

  @Override protected int bindLayout() {
    return R.layout.activity_find_action_detail;
  }

  @Override protected void initExtra() {

  }

  /**
   * getData runs last so that every view field is bound before a reply can reach
   * resolveResultData.
   */
  @Override protected void initView() {
    super.initView();
    mContext = this;
    intent = getIntent();
    title = (TextView) findViewById(R.id.title);
    title.setText("活动详情");
    title_tv = (TextView) findViewById(R.id.title_v);
    time = (TextView) findViewById(R.id.time);
    author = (TextView) findViewById(R.id.author);
    htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
    back = (ImageView) findViewById(R.id.capture_imageview_back);
    action_address = (TextView) findViewById(R.id.action_address);
    join_time = (TextView) findViewById(R.id.join_time);
    linearLayout = (LinearLayout) findViewById(R.id.join_danwei);
    join_da = (TextView) findViewById(R.id.join_da);
    image = (ImageView) findViewById(R.id.image);
    circleImageView = (CircleImageView) findViewById(R.id.circle);
    // The avatar stays hidden on this screen, and no later code in this class shows it again.
    circleImageView.setVisibility(View.GONE);
    back.setOnClickListener(this);
    getData();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.capture_imageview_back:
        finish();
        break;
    }
  }

  @Override public void handleMessage(BaseNmActivity baseNmActivity, Message message) {

  }

  /**
   * A missing "news_id" extra yields 0, which is still sent. A customer object must already be
   * saved under CommonParam.SAVE_CUSTOMER, because its id is read without a check; the token comes
   * from CommonParam.SAVE_TOKEN.
   */
  private void getData(){
    int news_id = 0;
    news_id = intent.getIntExtra("news_id",0);
    sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
    customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
    taskDataParams(new NewActionDetailParams(news_id,customerBean.id,token),true);
  }

  /**
   * The base handling runs first, and only NewsActionDetailResult is handled here. Errcodes other
   * than 0 and -100, or null data, leave the screen as the layout set it.
   */
  @Override public void resolveResultData(IResult iResult) {
    super.resolveResultData(iResult);
    if(iResult instanceof NewsActionDetailResult){
      NewsActionDetailResult result = (NewsActionDetailResult) iResult;
      if (result.errcode == 0){
        if (result.data !=null){
          NewsActionDetailBean detailBean = result.data;
          // HtmlHttpImageGetter lets images referenced in the HTML body load from their URLs into
          // htmlTextView.
          htmlTextView.setHtml(detailBean.content, new HtmlHttpImageGetter(htmlTextView));
          title_tv.setText(detailBean.title);
          // The publish label shows start_time, the same value that opens the time range below.
          time.setText("发布时间:"+detailBean.start_time);
          action_address.setText(detailBean.address);
          // For example, a start of "A" and an end of "B" display as "A  ~  B".
          join_time.setText(detailBean.start_time+"  ~  "+detailBean.end_time);
          // A null or empty img_url hides the cover. Otherwise ImageLoader draws it rounded, with
          // default_icon_big as the fallback drawable.
          if (TextUtils.isEmpty(detailBean.img_url)){
            image.setVisibility(View.GONE);
          }else {
            ImageLoader.showRoundedImage(mContext,image,detailBean.img_url,R.drawable.default_icon_big,335,188);
          }
          if (!CommUtil.isEmpty(detailBean.partakes)){
            join_da.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            // Rows from an earlier reply are cleared first, so a repeated result does not
            // duplicate names.
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i=0;i<detailBean.partakes.size();i++){
              // Each participant string gets its own inflated row, and the row's tv_image text
              // view carries the name.
              View view = LayoutInflater.from(mContext).inflate(R.layout.layout_string_item, null);
              TextView textView = (TextView) view.findViewById(R.id.tv_image);
              textView.setText(detailBean.partakes.get(i));
              linearLayout.addView(view);
            }

          }else {
            // Only the heading is hidden here; linearLayout keeps whatever visibility it already
            // had.
            join_da.setVisibility(View.GONE);
          }

        }
      }else if (result.errcode == -100){
        // Errcode -100 sends the user to CommonData.showLogin, passing the shared prefs.
        CommonData.showLogin(mContext,sharedPrefUtil);
      }
    }
  }
}
