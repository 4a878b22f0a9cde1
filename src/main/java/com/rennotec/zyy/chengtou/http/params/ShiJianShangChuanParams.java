/*
 * Carries a new report as a POST request to appReport/add, with ZengJianShiJianResult as the
 * response type. The title, customer id, token, content and image address sit in public fields
 * without @JsonIgnore, and the action has no query string.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ZengJianShiJianResult;

//事件上传
public class ShiJianShangChuanParams extends JPostParams {
    //标题
    public String title;
    //客户id
    public int customerId;
    //令牌
    public String token;
    //附件
    public String imgUrl;
    //内容
    public String content;

    /**
     * The parameter order puts content before imgUrl, the reverse of the field order. Both are
     * Strings, so a swap still compiles.
     */
    public ShiJianShangChuanParams(String title, int customerId, String token, String content, String imgUrl) {
        this.title = title;
        this.customerId = customerId;
        this.token = token;
        this.imgUrl = imgUrl;
        this.content = content;
    }

    @Override
    public String getAction() {
        return "appReport/add";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ZengJianShiJianResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
