/*
 * Shows the details of one news item. initView binds the views, hides the avatar and calls
 * getData. getData sends a NewDetailParams request built from the "news_id" extra, the saved
 * customer's id and the saved token. resolveResultData handles the NewsDetailResult: errcode 0
 * with data fills the title, HTML body and create_date and hides the image view, while errcode
 * -100 calls CommonData.showLogin.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.NewsDetailBean;
import com.rennotec.zyy.chengtou.http.params.NewDetailParams;
import com.rennotec.zyy.chengtou.http.result.NewsDetailResult;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FindDetailActivity extends BaseNmActivity implements
    View.OnClickListener{
  Intent intent;
  ImageView back,image;
  TextView time,author,title_tv,title;
  HtmlTextView htmlTextView;

  CircleImageView circleImageView;

  Context mContext;
  SharedPrefUtil sharedPrefUtil;
  CustomerBean customerBean;
  String token;

  @Override protected int bindLayout() {
    return R.layout.activity_find_detail;
  }

  @Override protected void initExtra() {

  }

  @Override protected void initView() {
    super.initView();
    mContext = this;
    intent = getIntent();
    title = (TextView) findViewById(R.id.title);
    title.setText("新闻详情");
    title_tv = (TextView) findViewById(R.id.title_v);
    time = (TextView) findViewById(R.id.time);
    author = (TextView) findViewById(R.id.author);
    image = (ImageView) findViewById(R.id.image);
    htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
    back = (ImageView) findViewById(R.id.capture_imageview_back);
    back.setOnClickListener(this);
    circleImageView = (CircleImageView) findViewById(R.id.circle);
    circleImageView.setVisibility(View.GONE);
    // This is called after all views are bound, since the reply writes into them.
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
   * The id defaults to 0 when the extra is absent. The saved customer must exist, because its id
   * is read without a check.
   */
  private void getData(){
    int news_id = 0;
    news_id = intent.getIntExtra("news_id",0);
    sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
    customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
    taskDataParams(new NewDetailParams(news_id,customerBean.id,token),true);
  }

  /**
   * Results of other types, errcodes other than 0 and -100, and null data change nothing on
   * screen.
   */
  @Override public void resolveResultData(IResult iResult) {
    super.resolveResultData(iResult);
    if(iResult instanceof NewsDetailResult){
      NewsDetailResult result = (NewsDetailResult) iResult;
      if (result.errcode == 0){
        if (result.data !=null){
          NewsDetailBean detailBean = result.data;
          // Images inside the HTML body are fetched over HTTP by HtmlHttpImageGetter.
          htmlTextView.setHtml(detailBean.content, new HtmlHttpImageGetter(htmlTextView));
          title_tv.setText(detailBean.title);
          time.setText("发布时间:"+detailBean.create_date);
          // The image view is hidden on every successful reply, because no cover URL is read from
          // this bean.
          image.setVisibility(View.GONE);
        }
      }else if (result.errcode == -100){
        // Errcode -100 routes to the login flow in CommonData, passing the prefs.
        CommonData.showLogin(mContext,sharedPrefUtil);
      }
    }
  }
}
