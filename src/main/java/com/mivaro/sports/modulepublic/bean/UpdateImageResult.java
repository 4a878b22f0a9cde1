/*
 * Base result plus an untyped data payload kept as Object.
 */
package com.mivaro.sports.modulepublic.bean;

import com.android.volley.request.BaseResult;

/**
 * 单图上传(postMultiFile3)的返回结果
 */
public class UpdateImageResult extends BaseResult {
    public Object data;
}
