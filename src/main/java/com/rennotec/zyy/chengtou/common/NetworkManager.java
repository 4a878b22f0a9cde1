/*
 * Declares the error holder and callback interfaces used for network replies. The manager itself
 * holds no state: initialize does nothing, and instance() returns a new object on every call.
 */
package com.rennotec.zyy.chengtou.common;

import android.content.Context;

import org.json.JSONObject;

public class NetworkManager {

    public static void initialize(Context app) {

    }

    public static NetworkManager instance() {
        return new NetworkManager();
    }

    private NetworkManager() {

    }

    public static class NetError {
        public String errorBody = "";
        public int errorCode = 0;
        public String errorDetail = "";
        public String id = "";
        public String type = "";

        public NetError() {

        }

        /**
         * The throwable's message is errorBody alone, so code, detail, id and type are not carried
         * over.
         */
        public Throwable toThrowable() {
            return new Throwable(errorBody);
        }

    }


    public interface PureCallback<T> {
        void onSuccess(T response);

        void onFailure(NetError e);
    }

    public interface StringCallBack extends PureCallback<String> {

    }

    public interface JSONObjectCallBack extends PureCallback<JSONObject> {

    }

    /**
     * Separate from PureCallback: it reports progress against total as long values, and onSuccess
     * carries no payload.
     */
    public interface DownloadCallback {
        void onProgress(long progress, long total);

        void onSuccess();

        void onFailure(NetError e);

    }

}
