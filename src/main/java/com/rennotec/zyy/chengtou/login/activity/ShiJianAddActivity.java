/*
 * The photo grid, the upload chain and the final post share two fields: photoList holds the picked
 * paths the adapter shows, and imgUrls collects the returned URLs. The grid's trailing tile opens
 * the picture selector, onActivityResult appends the pick, and the close icon removes a photo. A
 * submit tap checks title and content, empties imgUrls and calls uploadPhoto(0); each upload reply
 * goes through mHandler to handleMessage, which appends its URL and calls uploadPhoto with the
 * next index, so no two uploads overlap. Past the last index, sendReport posts the text and
 * resolveResultData handles that reply.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.task.AsyncDataLoader;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.ShiJianShangChuanAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.URLConstants;
import com.rennotec.zyy.chengtou.http.params.ShiJianShangChuanParams;
import com.rennotec.zyy.chengtou.http.result.ZengJianShiJianResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.utils.PictureSelectorConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event report form: title, text and up to three photos. The photos are uploaded first, one at a
 * time, then the report is posted with the returned image URLs, and the report list opens again.
 */
public class ShiJianAddActivity extends BaseNmActivity implements View.OnClickListener, ShiJianShangChuanAdapter.MyClickListener {

    private Context mContext;
    ImageView back;
    TextView title;
    EditText ed_title;
    EditText ed_content;
    GridView gv_photo;
    Button submit;
    /**
     * Handed to the adapter in initView, so each change here must be followed by
     * notifyDataSetChanged.
     */
    List<String> photoList = new ArrayList<>();
    /**
     * Comma-joined URLs of the photos uploaded so far in the current submit.
     */
    StringBuilder imgUrls = new StringBuilder();
    ShiJianShangChuanAdapter adapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_shijian_add;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("事件上报");
        ed_title = (EditText) findViewById(R.id.ed_title);
        ed_content = (EditText) findViewById(R.id.ed_content);
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        adapter = new ShiJianShangChuanAdapter(mContext, photoList, this);
        gv_photo.setAdapter(adapter);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add tile picks a photo; it is there while fewer than three are picked.
                if (position == photoList.size()) {
                    PictureSelectorConfig.initSingleConfig(ShiJianAddActivity.this, 1);
                }
            }
        });
    }

    @Override
    protected void initExtra() {

    }

    /**
     * The close icon on a photo removes it.
     */
    @Override
    public void clickListener(View view, int index) {
        // index is the photo's place in photoList; after the notify, the add tile moves up to the
        // new end.
        photoList.remove(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the list unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!CommUtil.isEmpty(result)) {
                // Only the first item is used, and its compressed path, not the original file, is
                // what gets uploaded.
                photoList.add(result.get(0).getCompressPath());
                adapter.notifyDataSetChanged();
            } else {
                ToastU.showShort(mContext, "图片地址获取失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.submit:
                if (TextUtils.isEmpty(ed_title.getText().toString().trim())) {
                    ToastU.showShort(mContext, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
                    ToastU.showShort(mContext, "请输入内容");
                    return;
                }
                // Emptied on each submit so URLs from an attempt that stopped halfway are not sent
                // again; every photo is uploaded anew.
                imgUrls.setLength(0);
                uploadPhoto(0);
                break;
        }
    }

    /**
     * Uploads the photos one by one from index; once all are up, the report is sent with their
     * URLs joined by commas.
     */
    private void uploadPhoto(final int index) {
        // With two photos, indexes 0 and 1 upload and index 2 sends the report; with none, index 0
        // sends it at once with an empty string.
        if (index >= photoList.size()) {
            sendReport(imgUrls.toString());
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Each upload carries the customer id and token as form fields, with the file under the
        // field name imgList.
        params.put("customerId", String.valueOf(InitialData.Id));
        params.put("token", InitialData.token);
        // The loader answers on OkHttp's thread, so the reply is handed to mHandler: 4 with the raw
        // reply and the index in arg1, 5 on failure.
        new AsyncDataLoader(this).uploadFile(URLConstants.UPLOADPHOTO, "imgList", params, new File(photoList.get(index)), new ICallBackData() {
            @Override
            public Context getContext() {
                return mContext;
            }

            @Override
            public void resolveResultData(IResult result) {
                // getTag2 holds the reply text that case 4 parses as JSON.
                mHandler.sendMessage(mHandler.obtainMessage(4, index, 0, result.getTag2()));
            }

            @Override
            public void onRequestError(VolleyError error) {
                mHandler.sendEmptyMessage(5);
            }
        });
    }

    private void sendReport(String imgUrl) {
        // Title and content are read again at send time, after all uploads, so any edits made
        // while uploading are what get posted.
        taskDataParams(new ShiJianShangChuanParams(ed_title.getText().toString().trim(), InitialData.Id, InitialData.token,
                ed_content.getText().toString().trim(), imgUrl), true);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 4:
                // The upload reply's data is the list of the uploaded image URLs.
                try {
                    JSONObject reply = new JSONObject((String) msg.obj);
                    // A reply without errcode counts as -1, so it stops the chain like any other
                    // error code and shows errmsg.
                    if (reply.optInt("errcode", -1) != 0) {
                        ToastU.showShort(mContext, reply.optString("errmsg"));
                        return;
                    }
                    // The comma goes only between URLs: after two photos the text reads
                    // first,second.
                    if (imgUrls.length() > 0) {
                        imgUrls.append(",");
                    }
                    // Only the first entry of data is taken, since each request carries one file.
                    imgUrls.append(reply.getJSONArray("data").getString(0));
                } catch (Exception e) {
                    // Reply text that is not JSON, or that lacks a non-empty data array, ends the
                    // chain here.
                    ToastU.showShort(mContext, "图片上传失败");
                    return;
                }
                // The next photo uploads only after a good reply; every error path above returns
                // first, so a failed upload stops the report from being posted.
                uploadPhoto(msg.arg1 + 1);
                break;
            case 5:
                // A network failure ends the chain; a new submit tap starts again from the first
                // photo.
                ToastU.showShort(mContext, "图片上传失败");
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof ZengJianShiJianResult) {
            ZengJianShiJianResult shiJianResult = (ZengJianShiJianResult) result;
            // 0 shows errmsg and reopens the list; -100 goes to CommonData.showLogin; any other
            // code shows errmsg and keeps the form, photos included, for another try.
            if (shiJianResult.errcode == 0) {
                ToastU.showShort(mContext, shiJianResult.errmsg);
                // The list closed itself when it opened this screen, so it is opened again; type 2
                // makes it reload whenever it comes back.
                Intent intent = new Intent(mContext, ShiJianListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                // Finishing keeps this form out of the back stack behind the reopened list.
                finish();
            } else if (shiJianResult.errcode == -100) {
                CommonData.showLogin(mContext, SharedPrefUtil.getInstance(mContext));
            } else {
                ToastU.showShort(mContext, shiJianResult.errmsg);
            }
        }
    }
}
