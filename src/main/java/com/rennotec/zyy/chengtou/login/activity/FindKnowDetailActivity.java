/*
 * Shows the details of one knowledge item, reusing the activity_find_detail layout. initView binds
 * the views, hides the avatar and calls getData, which sends NewKnowDetailParams with the
 * "news_id" extra, the saved customer id and the token. When a NewsKnowDetailResult has errcode 0
 * and data, resolveResultData fills the title, HTML body and create_time and shows a rounded cover
 * if img_url is set. Errcode -100 calls CommonData.showLogin.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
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
import com.rennotec.zyy.chengtou.common.ImageLoader;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.bean.NewsKnowDetailBean;
import com.rennotec.zyy.chengtou.http.params.NewKnowDetailParams;
import com.rennotec.zyy.chengtou.http.result.NewsKnowDetailResult;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FindKnowDetailActivity extends BaseNmActivity implements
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
    // This is the same layout resource FindDetailActivity uses, so both classes depend on the same
    // view ids.
    return R.layout.activity_find_detail;
  }

  @Override protected void initExtra() {

  }

  @Override protected void initView() {
    super.initView();
    mContext = this;
    intent = getIntent();
    title = (TextView) findViewById(R.id.title);
    title.setText("知识详情");
    title_tv = (TextView) findViewById(R.id.title_v);
    time = (TextView) findViewById(R.id.time);
    author = (TextView) findViewById(R.id.author);
    htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
    back = (ImageView) findViewById(R.id.capture_imageview_back);
    back.setOnClickListener(this);
    circleImageView = (CircleImageView) findViewById(R.id.circle);
    circleImageView.setVisibility(View.GONE);
    // image is bound before getData so that resolveResultData can show or hide it.
    image = (ImageView) findViewById(R.id.image);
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
   * news_id falls back to 0 when the intent lacks the extra. A saved customer is required, since
   * customerBean.id is dereferenced directly.
   */
  private void getData(){
    int news_id = 0;
    news_id = intent.getIntExtra("news_id",0);
    sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
    customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
    taskDataParams(new NewKnowDetailParams(news_id,customerBean.id,token),true);
  }

  /**
   * Only this result type is handled; errcodes other than 0 and -100, and null data, leave the
   * screen untouched.
   */
  @Override public void resolveResultData(IResult iResult) {
    super.resolveResultData(iResult);
    if(iResult instanceof NewsKnowDetailResult){
      NewsKnowDetailResult result = (NewsKnowDetailResult) iResult;
      if (result.errcode == 0){
        if (result.data !=null){
          NewsKnowDetailBean detailBean = result.data;
          htmlTextView.setHtml(detailBean.content, new HtmlHttpImageGetter(htmlTextView));
          title_tv.setText(detailBean.title);
          time.setText("发布时间:"+detailBean.create_time);
          // A null or empty img_url hides the cover. Otherwise the cover loads rounded, with
          // default_icon_big as the fallback.
          if (TextUtils.isEmpty(detailBean.img_url)){
            image.setVisibility(View.GONE);
          }else {
            ImageLoader.showRoundedImage(mContext,image,detailBean.img_url,R.drawable.default_icon_big,335,188);
          }

        }
      }else if (result.errcode == -100){
        // Errcode -100 passes control to CommonData.showLogin with the shared prefs.
        CommonData.showLogin(mContext,sharedPrefUtil);
      }
    }
  }
}
