/*
 * Response shape: the base result plus a data object whose remarkInfo is left untyped as Object.
 */
package com.mivaro.sports.modulepublic.bean;

import com.android.volley.request.BaseResult;

/**
 * 带图发布(postMultiFile2)的返回结果
 */
public class RemarkPubResult extends BaseResult {
    public RemarkPubData data;

    public static class RemarkPubData {
        public Object remarkInfo;
    }
}
