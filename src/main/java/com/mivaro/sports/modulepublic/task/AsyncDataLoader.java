/*
 * Sends HTTP requests and delivers their results to an ICallBackData callback, optionally behind a
 * loading dialog. The Volley path runs through execute. It builds a request from an IParams: a URL
 * from host or hostUrl plus action, a GET query or a POST form or JSON body, and headers taken
 * from extObject. The request goes on a RequestQueue shared by all instances, and responseListener
 * then parses the reply and hands it on through safeResolveData or safeRequestError. Static
 * helpers wrap that path in Rx Observables, or block on a CountDownLatch to return a result
 * synchronously. A separate OkHttp path (httpCall, postMultiFile2, postMultiFile3, uploadFile)
 * builds requests directly, compresses images on a worker thread and reports through a Handler or
 * a callback; every path shares the instance's weak callback, dialog and host URL.
 */
package com.mivaro.sports.modulepublic.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.parser.DefaultArrayParser;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;

import com.android.volley.request.OkHttpStack;
import com.android.volley.request.SuningRequest;
import com.android.volley.task.ICallBackData;
import com.android.volley.toolbox.Volley;
import com.mivaro.framework.utils.FUtils;
import com.mivaro.sports.modulepublic.bean.RemarkPubResult;
import com.mivaro.sports.modulepublic.bean.UpdateImageResult;
import com.mivaro.sports.modulepublic.cache.AccountManager;
import com.mivaro.sports.modulepublic.cache.GlobalCache;
import com.mivaro.sports.modulepublic.listener.UIProgressRequestListener;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CompressUtil;
import com.mivaro.sports.modulepublic.utils.JSONUtils;
import com.mivaro.sports.modulepublic.utils.LogUtil;
import com.mivaro.sports.modulepublic.utils.ProgressHelper;
import com.mivaro.sports.modulepublic.utils.ToastUtil;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.FileNameMap;
import java.net.URLEncoder;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class AsyncDataLoader {
    /**
     * Marker prefix for tag2. executeByUrlPost and syncPostRequest put it in front of a ready JSON
     * string, and getBody checks for it before it would serialise the params object.
     */
    public static final String POST_BODY_JSON_STRING = "#post_body_json_string#";
    public static final String                 TAG               = AsyncDataLoader.class.getSimpleName();
    /**
     * The callback is held weakly so that a pending request does not keep it (often an Activity)
     * alive. Once it is collected, safeGetContext returns null and execute passes a null callback
     * to the listeners, which then only log.
     */
    private             WeakReference<ICallBackData> mCallBack;
    /**
     * Every constructor overwrites this with its argument. The one- and two-argument constructors
     * pass false, so in practice dialogs are non-cancelable unless the three-argument form asks
     * otherwise.
     */
    private             boolean                isCancelable      = true     ;
    private             boolean                isShowProgress   ;
    private             boolean                logEnabled        = true     ;
    private             DialogInterface.OnCancelListener mCancelListener;
    /**
     * Static and created only once, by the first instance whose init finds it null. That first
     * instance's OkHttpStack and context are bound into the queue that every later loader uses.
     */
    public static  RequestQueue            mRequestQueue     ;
    private String mLoadingMsg = "加载中...";
    /**
     * The dialog currently shown by this loader, or null. dismiss clears it, and onPreExecute
     * replaces it.
     */
    private LoadingDialog mProgress;
    /**
     * When false, results and errors are still received but only logged, because safeResolveData
     * and safeRequestError check this flag before calling back.
     */
    private boolean mShouldCallBack = true;
    private OkHttpStack mStack;
    private Call mCall;
    /**
     * Base URL used when the IParams has no host of its own. The static helpers store the complete
     * URL here and return an empty action, so the URL is used as given.
     */
    private String hostUrl;
    /**
     * Content type for JSON bodies built by httpCall.
     */
    private final MediaType MEDIATYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * Shows the loading dialog; the dialog cannot be cancelled by the user.
     */
    public AsyncDataLoader(ICallBackData callback) {
        this(callback, true, false);
    }


    /**
     * Lets the caller turn the dialog off; the dialog still cannot be cancelled.
     */
    public AsyncDataLoader(ICallBackData callback, boolean isShowLoading) {
        this(callback, isShowLoading, false);
    }

    /**
     * The callback must be stored before init runs, because init reads the context through
     * safeGetContext to create the shared queue.
     */
    public AsyncDataLoader(ICallBackData callback, boolean isShowLoading, boolean isCancelable) {
        this.mCallBack = new WeakReference<>(callback);
        this.isShowProgress = isShowLoading;
        this.isCancelable = isCancelable;
        init();
    }

    private void cacheRequestResult(IParams params, String msg) {
        // String.valueOf turns a null tag into "null", which is not empty. So a cacheable request
        // without a tag is still stored, under the key "null".
        String tag = String.valueOf(params.getTag());
        if (params.isCache() && !TextUtils.isEmpty(tag)) {
            GlobalCache.getInstance().getPreferencesHelper().setString(tag, msg);
        }
    }

    /**
     * 判断还没有请求数据就finish的activity 的加载状态
     */
    private boolean canLoad(Context context) {
        // Delivery is blocked only for an Activity that is finishing. Any other context, null
        // included, allows delivery.
        boolean canLoad = true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // 是否已经finish了。
            canLoad = !activity.isFinishing();
        }
        return canLoad;
    }

    private static String createJsonByMap(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (null == map) {
            return "";
        }

        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns a builder rather than a client so that callers can adjust it or build their own
     * client. Each call starts fresh, follows redirects (also between http and https), and sets a
     * 30 second connect timeout.
     */
    private OkHttpClient.Builder createOkHttpClient() {
        return new OkHttpClient.Builder().
                followSslRedirects(true).
                followRedirects(true)
                //默认
                .connectTimeout(30000, TimeUnit.MILLISECONDS)

                .addInterceptor(new ErrorInterceptor());
    }

    public static Observable<IResult> executeByUrl(final String url, final HashMap<String, String> params, final Class<? extends IResult> resultClazz,final boolean extFlags) {
        // The query string is built once, when the Observable is created, and is not rebuilt per
        // subscription. A null map adds nothing.
        final String urlAdd = params == null ? "" : AsyncDataLoader.generateGetParam(params);
        final String finalUrl = url + urlAdd;
        // Nothing is sent until subscription, and each subscription creates its own loader and
        // sends its own request.
        return Observable.create(new Observable.OnSubscribe<IResult>() {
            @Override
            public void call(final Subscriber<? super IResult> subscriber) {
                ICallBackData callBackData = new ICallBackData() {
                    @Override
                    public Context getContext() {
                        // A null context makes canLoad true and makes getProgressDialog return
                        // null, so no dialog appears even though this constructor asks for one.
                        return null;
                    }

                    @Override
                    public void resolveResultData(IResult result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestError(VolleyError error) {
                        subscriber.onError(new Throwable());
                    }
                };
                AsyncDataLoader loader = new AsyncDataLoader(callBackData);
                loader.setHostUrl(finalUrl);
                // With an empty action, the request URL is hostUrl alone. GET handling in getUrl
                // then adds the fixed app parameters unless extFlags or the params' ext flag 2 is
                // set.
                loader.execute(new JGetParams() {
                    @Override
                    public String getAction() {
                        return "";
                    }

                    @Override
                    public Class<? extends IResult> getResultClass() {
                        return resultClazz;
                    }
                },extFlags);
            }
        });
    }

    /**
     * Callback form of the GET helper. The caller supplies the parser, and the URL is used exactly
     * as passed; no map is appended.
     */
    public static void executeByUrl(final String url, final Class<? extends IResult> resultClazz, final IParser parser, final boolean extFlags,ICallBackData callback) {
        AsyncDataLoader loader = new AsyncDataLoader(callback);
        loader.setHostUrl(url);
        loader.execute(new JGetParams() {
            @Override
            public String getAction() {
                return "";
            }

            @Override
            public Class<? extends IResult> getResultClass() {
                return resultClazz;
            }

            @Override
            public IParser getParser() {
                return parser;
            }
        },extFlags);
    }

    /**
     * The JSON string travels in tag2 behind the marker, so getBody sends it unchanged whenever
     * the params report isJson. A null string leaves nothing after the marker, so the body is
     * empty.
     */
    public static Observable<IResult> executeByUrlPost(final String url, final String  params, final Class<? extends IResult> resultClazz, final boolean extFlags) {
        // This params object is created once and is reused by every subscription of the returned
        // Observable.
        JPostParams jPostParams = new JPostParams() {
            @Override
            public String getAction() {
                return "";
            }

            @Override
            public Class<? extends IResult> getResultClass() {
                return resultClazz;
            }
        };
        //支持直接以json串作为参数
        jPostParams.setTag2(POST_BODY_JSON_STRING+(params == null ? "" : params));

        return Observable.create(new Observable.OnSubscribe<IResult>() {
            @Override
            public void call(final Subscriber<? super IResult> subscriber) {
                ICallBackData callBackData = new ICallBackData() {
                    @Override
                    public Context getContext() {
                        return null;
                    }

                    @Override
                    public void resolveResultData(IResult result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestError(VolleyError error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }
                };
                AsyncDataLoader loader = new AsyncDataLoader(callBackData);
                loader.setHostUrl(url);
                loader.execute(jPostParams, extFlags );
            }
        });
    }

    /**
     * headParams is stored as extObject. getHeaders then returns it in place of the default
     * headers rather than merging the two.
     */
    public static void executeWithHead(final String url,final Map<String,String> headParams, final Class<? extends IResult> resultClazz, final IParser parser, final boolean extFlags,ICallBackData callback) {
        AsyncDataLoader loader = new AsyncDataLoader(callback);
        loader.setHostUrl(url);
        JGetParams jGetParams = new JGetParams() {
            @Override
            public String getAction() {
                return "";
            }

            @Override
            public Class<? extends  IResult> getResultClass() {
                return resultClazz;
            }

            @Override
            public IParser getParser() {
                return parser;
            }
        };
        jGetParams.setExtObject(headParams);
        loader.execute(jGetParams,extFlags);
    }

    public static String generateGetParam(Map<String, String> map) {
        // A null or empty map returns "", so callers can always append the result to a URL.
        if (map == null || map.isEmpty()) {
            return "";
        }

        // The keys are copied and then walked in HashMap order, so the order of the query
        // parameters may differ from the caller's map.
        HashMap<String, String> newMap = new HashMap<>(map);

        StringBuilder builder = new StringBuilder("?");
        Set<String> keys = newMap.keySet();
        for (String key : keys) {
            String value = newMap.get(key);

            try {
                // Each value goes through String.valueOf, so a null value is sent as the text
                // "null". URLEncoder encodes a space as '+', so {q: "a b"} becomes "?q=a+b&"
                // before the trim.
                builder.append(key).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                // Used only if UTF-8 were unsupported; the value is then appended without
                // encoding.
                builder.append(key).append("=").append(value).append("&");
            }
        }

        // Drops the trailing '&'. There is always one, because the map is known to be non-empty
        // here.
        builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }

    /**
     * A host in the params wins; otherwise hostUrl is used, and otherwise nothing. The action is
     * always appended, so host "H" and action "/list" give "H/list".
     */
    private String getHttpUrlBuilder(IParams params) {
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(params.getHost())) {
            if (!TextUtils.isEmpty(hostUrl)) {
                buffer.append(hostUrl);
            }
        } else {
            buffer.append(params.getHost());
        }
        buffer.append(params.getAction());
        return buffer.toString();
    }

    private String getMessage() {
        return mLoadingMsg;
    }

    private LoadingDialog getProgressDialog() {
        // A dialog needs a window, so only a live Activity context gets one. A null, non-Activity
        // or finishing context returns null, and callers must check for that.
        Context context = safeGetContext();
        // 只有未finish的Activity才显示加载框
        boolean isCanLoad = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // 是否已经finish了。
            isCanLoad = !activity.isFinishing();
        }
        if (!isCanLoad) {
            return null;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        // The dialog is shown before its message and cancel flag are set.
        loadingDialog.show();
        loadingDialog.setLoadingMsg(mLoadingMsg);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key dismisses the dialog even when it is not cancelable. Returning
                // false lets the key event go on to its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.dismiss();
                    return false;
                }
                return false;
            }
        });
        return loadingDialog;
    }

    private String guessMimeType(String path) {
        // The MIME type is looked up from the file name's extension in the JDK's FileNameMap; a
        // name it does not know gets the fallback string.
        FileNameMap fnm = URLConnection.getFileNameMap();
        String contentTypeFor = fnm.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream;charset:urf-8";
        }
        return contentTypeFor;
    }

    private void init() {
        // The stack and queue are created only when missing. The queue uses the callback's context
        // when there is one, and otherwise the context held by GlobalCache.
        if (mStack == null) {
            mStack = new OkHttpStack(null, createOkHttpClient());
        }

        if (mRequestQueue == null) {
            if (safeGetContext() != null) {
                mRequestQueue = Volley.newRequestQueue(safeGetContext(), mStack);
            } else {
                mRequestQueue = Volley.newRequestQueue(GlobalCache.getInstance().getContext(), mStack);
            }
        }
    }

    /**
     * Used by the OkHttp upload paths, which have no IParams. It dismisses any earlier dialog
     * first, so a loader shows at most one dialog at a time.
     */
    private void onPreExecute() {
        if (!isShowProgress) return;
        dismiss();
        mProgress = getProgressDialog();
        if (mProgress == null) return;
        mProgress.setCancelable(isCancelable);

        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mCall != null) {
                    mCall.cancel();
                }

                if (mCancelListener != null) {
                    mCancelListener.onCancel(mProgress);
                }
            }
        };

        mProgress.setOnCancelListener(onCancelListener);
    }

    /**
     * Same as the no-argument form, except that cancelling also removes every request queued with
     * this params' tag, not only the current one.
     */
    private void onPreExecute(final IParams params) {
        if (!isShowProgress) return;
        dismiss();
        mProgress = getProgressDialog();
        if (mProgress == null) return;
        mProgress.setCancelable(isCancelable);
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mRequestQueue.cancelAll(params.getTag());
                if (mCall != null) {
                    mCall.cancel();
                }

                if (mCancelListener != null) {
                    mCancelListener.onCancel(mProgress);
                }
            }
        };
        mProgress.setOnCancelListener(onCancelListener);
    }

    private void postBackDeleteFile(final String msg, final Handler handler, final List<File> mCompressFiles) {
        // Runs on the handler's thread. An empty msg, as passed by the failure paths, shows the
        // network toast.
        handler.post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.displayToast("网络异常，请检查网络设置");
                }
                //压缩图片删除
                if (mCompressFiles.size() > 0) {
                    for (File file : mCompressFiles) {
                        String path = file.getAbsolutePath();
                        // Only files whose path contains Download/temp are deleted. This limits
                        // deletion to temporary copies, so a source image stored elsewhere stays
                        // on disk.
                        if (path.contains(File.separator + "Download" + File.separator + "temp")) {
                            CompressUtil.deleteTempFile(file);
                        }


                    }
                }


            }
        });
    }



    private Response.ErrorListener responseErrorListener(final IParams params, final ICallBackData callBack) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before anything else, even when the result will not be
                // delivered.
                dismiss();

                boolean canLoad = canLoad((callBack == null) ? null : callBack.getContext());

                if (canLoad) {
                    // The error carries the request's tag so a callback serving several requests
                    // can tell them apart.
                    error.setTag(params.getTag());
                    safeRequestError(error, callBack);
                }
            }
        };
    }

    private Response.Listener<String> responseListener(final IParams params, final ICallBackData callBack) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String msg) {
                LogUtil.info(TAG, "msg = " + msg);
                dismiss();

                boolean canLoad = canLoad((callBack == null) ? null : callBack.getContext());

                if (canLoad) {
                    IParser parser = params.getParser();

                    // Reached when the body is empty or there is no parser. An empty body yields
                    // an empty BaseResult with both tags set. A non-empty body with no parser
                    // yields a plain IResult with the raw text in tag2.
                    if (TextUtils.isEmpty(msg) || parser == null) {
                        if (TextUtils.isEmpty(msg) || parser != null) {
                            BaseResult result = new BaseResult();
                            result.setTag(params.getTag());
                            result.setTag2(params.getTag2());
                            safeResolveData(result, callBack);
                            return;
                        } else {
                            IResult result = new IResult();
                            result.setTag2(msg);
                            safeResolveData(result, callBack);
                            return;
                        }
                    }

                    // The parser needs the target class before setResult, which does the parsing.
                    parser.setResultClass(params.getResultClass());

                    try {
                        parser.setResult(msg);
                        IResult result = parser.getParseResult();

                        // A parse that yields null is reported as an untagged VolleyError, so the
                        // callback still gets exactly one call.
                        if (result == null) {
                            VolleyError volleyError = new VolleyError();
                            safeRequestError(volleyError, callBack);
                            return;
                        }
                        //请求成功时缓存结果
                        if (result instanceof BaseResult) {
                            BaseResult baseResult = (BaseResult) result;
                            // Only a BaseResult with retCode "0" is cached, and cacheRequestResult
                            // also requires isCache and a non-empty tag.
                            if ("0".equals(baseResult.retCode)) {
                                cacheRequestResult(params, msg);
                            }
                        }

                        // The tags are set on the parser's result so the callback can match the
                        // response to the request.
                        result.setTag(params.getTag());
                        result.setTag2(params.getTag2());
                        safeResolveData(parser.getParseResult(), callBack);
                    } catch (VolleyError volleyError) {
                        volleyError.setTag(params.getTag());
                        safeRequestError(volleyError, callBack);
                    }
                } else {
                    // When the Activity is already finishing, the response is still cached,
                    // subject to the same isCache and tag rules, but nothing is delivered.
                    cacheRequestResult(params, msg);
                }
            }
        };
    }

    /**
     * Returns null when there is no callback, when it has been collected, or when it reports no
     * context.
     */
    private Context safeGetContext() {
        Context context = null;

        if (mCallBack != null && mCallBack.get() != null) {
            context = mCallBack.get().getContext();
        }

        return context;
    }

    private void safeRequestError(VolleyError error, ICallBackData callback) {
        // Both delivery methods need a live callback and mShouldCallBack; otherwise they only log.
        if (callback != null && mShouldCallBack) {
            callback.onRequestError(error);
        } else {
            LogUtil.info(TAG, "safeRequestError callback = " + callback);
        }
    }

    private void safeResolveData(IResult result, ICallBackData callback) {
        if (callback != null && mShouldCallBack) {
            callback.resolveResultData(result);
        } else {
            LogUtil.info(TAG, "safeResolveData callback = " + callback);
        }
    }

    /**
     * Blocks the calling thread until the response or error arrives. Volley's default delivery
     * runs on the main thread, so calling this on the main thread would wait forever. Because it
     * is synchronized static, only one synchronous GET runs at a time across the class.
     */
    public synchronized static BaseResult syncGetRequest(String url, Map<String, String> params, final Class<? extends IResult> resultClazz, final boolean isArrayParser, boolean extFlags) {
        final List<BaseResult> results = new ArrayList<>(); // 用于过渡属于不同线程
        BaseResult response = null;
        final CountDownLatch latch = new CountDownLatch(1);
        ICallBackData callBack = new ICallBackData() {

            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void resolveResultData(IResult result) {
                // The result is cast to BaseResult before it is stored.
                results.add((BaseResult) result);
                latch.countDown();
            }

            @Override
            public void onRequestError(VolleyError error) {
                // An error counts down without adding anything, so the method returns null.
                latch.countDown();
            }
        };
        // false turns the dialog off. The callback's null context would prevent one anyway.
        AsyncDataLoader loader = new AsyncDataLoader(callBack, false);
        String urlAdd = params == null ? "" : AsyncDataLoader.generateGetParam(params);
        url = url + urlAdd;
        loader.setHostUrl(url);

        loader.execute(new JGetParams() {
            @Override
            public String getAction() {
                return "";
            }

            @Override
            public Class<? extends  IResult> getResultClass() {
                return resultClazz;
            }

            @Override
            public IParser getParser() {
                // DefaultArrayParser is used when the reply is a JSON array; otherwise the
                // JGetParams default parser applies.
                return isArrayParser ? new DefaultArrayParser() : super.getParser();
            }
        },extFlags);
        if (latch != null) {
            try {
                // Waits with no timeout; the wait ends only when one of the callback methods
                // counts down.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the method returns whatever result has
                // arrived so far, usually null.
                LogUtil.info(TAG, "latch interrupted " + e);
            }
        }
        if (results.size() > 0) {
            response = results.get(0);
        }

        LogUtil.info(TAG, "sync get response = " + response);

        return response;
    }

    /**
     * POST form of syncPostRequest's GET counterpart, with the same blocking, one-at-a-time and
     * main-thread rules. The params map is sent as a JSON body.
     */
    public synchronized static BaseResult syncPostRequest(final String url, Map<String, String> params, final Class<? extends IResult> resultClazz, boolean extFlags) {
        final List<BaseResult> results = new ArrayList<>(); // 用于过渡属于不同线程
        final CountDownLatch latch = new CountDownLatch(1);
        JPostParams jPostParams = new JPostParams() {
            @Override
            public String getAction() {
                return "";
            }

            @Override
            public Class<? extends IResult> getResultClass() {
                return resultClazz;
            }
        };
        JSONObject paramsJson = null;
        try{

             // If the map cannot be turned into a JSONObject, paramsJson stays null and only the
             // bare marker is stored, so an empty body is sent.
             paramsJson = new JSONObject(params);
        }catch (Exception e){
             e.printStackTrace();
        }
        jPostParams.setTag2(POST_BODY_JSON_STRING+(paramsJson == null ? "" : paramsJson.toString()));

        ICallBackData callBack = new ICallBackData() {

            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void resolveResultData(IResult result) {
                results.add((BaseResult) result);
                latch.countDown();
            }

            @Override
            public void onRequestError(VolleyError error) {
                latch.countDown();
            }
        };
        AsyncDataLoader loader = new AsyncDataLoader(callBack, false);
        loader.setHostUrl(url);

        loader.execute(jPostParams,extFlags );
        //等待异步数据返回
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                LogUtil.info(TAG, "latch interrupted " + e);
            }
        }
        BaseResult response;
        // As in the GET form, an error or an interrupt leaves the list empty and returns null.
        if (results.size() <= 0) {
            response = null;
        } else {
            response = results.get(0);
        }
        LogUtil.info(TAG, "sync get response = " + response);

        return response;
    }

    public void dismiss() {
        // A dialog that is no longer showing is kept in mProgress. onPreExecute's next call to
        // dismiss skips it and replaces the field.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    public void execute(final IParams params) {
        // The callback is read from the weak reference now; if it is already gone, both listeners
        // receive null and only log.
        execute(params, responseListener(params, mCallBack.get()), responseErrorListener(params, mCallBack.get()),false);
    }
    public void execute(final IParams params,Response.Listener listener, Response.ErrorListener errorListener,final boolean extFlags) {
        // Returns without any callback if the shared queue was never created.
        if (mRequestQueue == null) {
            return;
        }
        boolean shouldCache = false;
        final WeakReference<Response.Listener> weakListener = new WeakReference<>(listener);
        final WeakReference<Response.ErrorListener> weakErrorListener = new WeakReference<>(errorListener);

        // The dialog is shown before the request is built and queued.
        onPreExecute(params);
        final String url = getHttpUrlBuilder(params);

        LogUtil.info("json", "http url= " + url + " params= " + FUtils.object2JSON(params));

        // doType is passed as the Volley method, where 0 is GET and 1 is POST.
        SuningRequest request = new SuningRequest(params.getDoType(), getHttpUrlBuilder(params), weakListener.get(), weakErrorListener.get()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                if(params.isJson()) {
                    //先判断原始string queryjson
                    if(params.getTag2() != null && params.getTag2() instanceof String && ((String) params.getTag2()).startsWith(POST_BODY_JSON_STRING)){
                        // A tag2 that starts with the marker carries a ready JSON body. The marker
                        // is stripped and the rest is sent as is, so a tag2 of
                        // "#post_body_json_string#{\"k\":1}" sends {"k":1}. This path takes
                        // precedence over serialising the params object.
                        return ((String)params.getTag2()).substring(POST_BODY_JSON_STRING.length()).getBytes();
                    }
                    try {
                        // Without the marker, the whole params object is serialised to JSON in the
                        // request's parameter encoding. If that encoding is unsupported, the
                        // default body is used instead.
                        return FUtils.object2JSON(params).getBytes(getParamsEncoding());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return super.getBody();
            }

            @Override
            public String getBodyContentType() {
                if(!params.isJson()){
                    return super.getBodyContentType();
                }
                // JSON requests declare a UTF-8 JSON content type; all others keep Volley's form
                // content type.
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map = super.getHeaders();

                // params的extObject为Map时作为请求头
                if(params.getExtObject() != null && params.getExtObject() instanceof Map ){
                    // A Map in extObject replaces the default headers completely. Any other
                    // extObject is ignored.
                    return (Map<String, String>) params.getExtObject();
                } else {
                    return map;
                }
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // JSON requests return no form params. Otherwise the params object's fields become
                // form fields, which Volley sends as the body only for methods that carry one.
                if(params.isJson()) return super.getParams();
                return FUtils.object2Map(params);
            }

            @Override
            public String getUrl() {
                StringBuffer urlBuff = new StringBuffer();
                urlBuff.append(url);

                // POST请求不在url后拼接参数
                if (1 != params.getDoType()) {
                    // A '?' is added only if the URL has none yet. A method other than GET or POST
                    // gets just that '?' and no parameters.
                    if (urlBuff.indexOf("?") == -1) {
                        urlBuff.append("?");
                    }

                    if (params.getDoType() == 0) {
                        try {
                            // A failure here is only logged; the URL keeps whatever was appended
                            // before the exception.
                            Map<String,String> urlParams = FUtils.object2Map(params);
                            if(urlParams != null && urlParams.size() > 0){
                                urlBuff.append(FUtils.map2Url(urlParams));
                            }
                        } catch (Exception e) {
                            LogUtil.e(AsyncDataLoader.TAG, "Get url parse params exception e:" + e.toString());
                        }

                        // Removes the trailing '&' left by the appended parameters, so "base?a=1&"
                        // becomes "base?a=1".
                        int len = urlBuff.length() - 1;
                        if (len >= 0 && urlBuff.charAt(len) == '&') {
                            urlBuff.deleteCharAt(len);
                        }

                        // The fixed app, platform and version parameters are added only when both
                        // extFlags and the params' ext flag 2 are false. ppi is added only when
                        // the account has a non-empty value.
                        if(!extFlags && !params.getExtFlag2()){
                            urlBuff.append("&appid=YOUR_APP_ID");
                            urlBuff.append("&appplt=aph");
                            urlBuff.append("&appver=").append("1.0");
                            String ppi = AccountManager.getInstance().getUserPropertyPPI();
                            if (!TextUtils.isEmpty(ppi)) {
                                urlBuff.append("&ppi=").append(ppi);
                            }
                        }
                    }
                    LogUtil.info(AsyncDataLoader.TAG, "getRequest url2= " + urlBuff.toString());
                    return urlBuff.toString();
                }
                return urlBuff.toString();
            }
        };
        if (mStack != null && mStack.getBuilder() != null) {
            // The stack's OkHttp builder gets this request's timeout for read, write and connect.
            mStack.getBuilder().readTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            mStack.getBuilder().writeTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            mStack.getBuilder().connectTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
        }
        // The same timeout is the retry policy's initial timeout in milliseconds. Retries follow
        // the params' count with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(params.getTimeOut(), params.getRetryCount(), DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The tag is what the dialog's cancel listener passes to cancelAll.
        request.setTag(params.getTag());

        // Volley's response cache is off; the only caching is cacheRequestResult, which writes to
        // preferences.
        request.setShouldCache(shouldCache);

        mRequestQueue.add(request);
    }
    public void execute(final IParams params,boolean extFlags) {
        execute(params, responseListener(params, mCallBack.get()), responseErrorListener(params, mCallBack.get()),extFlags);
    }

    public String getHostUrl() {
        return hostUrl;
    }

    /**
     * Builds an OkHttp Call but does not start it; the caller must execute or enqueue it. Unlike
     * execute, the URL takes only params.getHost() and ignores hostUrl. The dialog shown by
     * onPreExecute is not dismissed by anything in this method.
     */
    public Call httpCall(final IParams params) {
        onPreExecute(params);

        // 1为POST，其余按GET处理
        int doType;
        // Only doType 1 is sent as POST; every other value is sent as GET.
        if (params.getDoType() == 1) {
            doType = 1;
        } else {
            doType = 0;
        }

        StringBuffer url = new StringBuffer();
        url.append(params.getHost());
        url.append(params.getAction());


        final Request.Builder requestBuilder = new Request.Builder();


        if (doType == 0) {

            // For GET, the parameters go into the URL and no body is attached.
            url.append(FUtils.params2Url(params));
        }

        requestBuilder.url(url.toString());

        LogUtil.debug("json", "request = " + url.toString());
        requestBuilder.tag(params.getTag());
        //是否Post一起加上pramas
        if (doType != 0) {
            RequestBody requestBody;

            if (!params.isJson()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // A non-JSON POST sends each entry of the params object's map as a form field.
                Map<String, String> kvMap = FUtils.object2Map(params);

                Set<Map.Entry<String, String>> entrySet = kvMap.entrySet();

                for (Map.Entry<String, String> entry : entrySet) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }

                requestBody = formBuilder.build();
            } else {
                requestBody = RequestBody.create(MEDIATYPE_JSON, FUtils.object2JSON(params));
            }

            requestBuilder.post(requestBody);
        }

        Request request = requestBuilder.build();

        // A new client is built for each call from a fresh builder, so the instance's stack
        // timeouts do not apply here.
        OkHttpClient okHttpClient = createOkHttpClient().build();


        return SNInstrumentation.newCall3(okHttpClient,request);
    }

    /**
     * Image upload in stages. Form fields are added on the calling thread, images are compressed
     * on a new thread, and the request is built on mHandler's thread. The call is then enqueued,
     * and its callbacks report to mHandler: what 5 on every failure and what 4 on success.
     * Compressed temporary files are removed in every outcome through postBackDeleteFile.
     */
    public void postMultiFile2(final String url, final Map<String, String> params, final List<String> obtainPathResults, final Handler mHandler,
                               final UIProgressRequestListener uiProgressRequestListener) {
        onPreExecute();
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.parse("multipart/form-data;charset=utf-8"));
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        StringBuffer buffUrl = new StringBuffer();
        buffUrl.append(url);

        // A logged-in user's name and token go into the query string without URL encoding, giving
        // url?username=U&token=T.
        if (AccountManager.getInstance().isLogin()) {
            buffUrl.append("?");
            buffUrl.append("username=");
            buffUrl.append(AccountManager.getInstance().getUsername());
            buffUrl.append("&");
            buffUrl.append("token=");
            buffUrl.append(AccountManager.getInstance().getToken());
        }

        LogUtil.info("json", "url= " + url + " params= " + FUtils.map2Url(params));
        Log.i("mlogs", "AsynDataLoader url=" + url);
        // Filled on the worker thread and read on the handler thread. Posting the Runnable after
        // the loop means every compressed file is present before it is read.
        final List<File> mCompressFiles = new ArrayList<File>();
        final Map<String, List<File>> fileMap = new HashMap<String, List<File>>();

        new Thread() {
            public void run() {
                super.run();
                for (String imgPath : obtainPathResults) {
                    File file = null;


                    try {
                        file = CompressUtil.compressImage(imgPath);
                        if (file != null) {
                            mCompressFiles.add(file);
                        }
                    } catch (OutOfMemoryError e) {
                    }
                }
                // Every compressed image goes under the single form key "imgList".
                fileMap.put("imgList", mCompressFiles);
                mHandler.post(new Runnable() {
                    public void run() {
                        Set<Map.Entry<String, List<File>>> fileSet = fileMap.entrySet();
                        for (Map.Entry<String, List<File>> fileEntry : fileSet) {
                            List<File> files = fileEntry.getValue();
                            for (File file : files) {
                                builder.addFormDataPart(fileEntry.getKey(), file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                            }
                        }

                        Request request = null;

                        // With a listener, the body is wrapped through ProgressHelper so upload
                        // progress reaches the listener.
                        if (uiProgressRequestListener != null) {
                            RequestBody requestBody = builder.build();
                            request = new Request.Builder()
                                    .url(buffUrl.toString())
                                    .post(ProgressHelper.addProgressRequestListener(requestBody, uiProgressRequestListener))
                                    .build();
                        } else {
                            RequestBody requestBody = builder.build();
                            request = new Request.Builder().url(buffUrl.toString()).post(requestBody).build();
                        }

                        OkHttpClient okHttpClient = createOkHttpClient().build();

                        SNInstrumentation.newCall3(okHttpClient, request).enqueue(new okhttp3.Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Runs on an OkHttp thread. The failure message goes to mHandler,
                                // and file cleanup is posted there too.
                                dismiss();

                                Message msg = Message.obtain();
                                msg.what = 5;
                                mHandler.sendMessage(msg);
                                postBackDeleteFile("", mHandler, mCompressFiles);


                            }

                            @Override
                            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                dismiss();
                                // The whole body is read into a string here, for failed HTTP
                                // statuses as well.
                                String resultString = response.body().string();
                                LogUtil.info("json", "resultString= " + resultString);
                                JSONObject data = null;
                                RemarkPubResult result = null;
                                try {

                                    // The body must parse as a JSONObject and map to
                                    // RemarkPubResult. If either step throws, result stays null
                                    // and the failure branch runs.
                                    data = new JSONObject(resultString);
                                    result = JSONUtils.toBean(resultString, RemarkPubResult.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (result == null) {
                                    mHandler.sendEmptyMessage(5);
                                    postBackDeleteFile("", mHandler, mCompressFiles);
                                    return;
                                } else if (!"0".equals(result.retCode)) {
                                    //发贴
                                    if (url.contains("/club/topic/save")) {
                                        BusinessStatistic.setCustomData(BusinessStatistic.ProductLine.CIRCLE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1006,BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, result.retCode + result.retMsg);
                                    }
                                    dismiss();
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                    postBackDeleteFile(result.retMsg, mHandler, mCompressFiles);
                                    return;
                                } else {


                                    // Temporary files are removed before success is reported.
                                    postBackDeleteFile(result.retMsg, mHandler, mCompressFiles);

                                    // Success with no data sends what 4 with neither obj nor
                                    // bundle. With data but no remarkInfo, it sends the raw data
                                    // JSON under "ibean" and no obj. Otherwise it sends both.
                                    if (result.data == null) {
                                        mHandler.sendEmptyMessage(4);
                                    } else if (result.data.remarkInfo == null) {

                                        Message msg = Message.obtain();
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ibean", data.getString("data"));
                                            msg.setData(bundle);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        msg.what = 4;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Message msg = Message.obtain();
                                        msg.obj = result.data;

                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ibean", data.getString("data"));
                                            msg.setData(bundle);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        msg.what = 4;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                                return;
                            }
                        });

                    }
                });
            }

        }.start();

    }


    /**
     * Single-image upload: no extra form fields, no login parameters and no progress listener. The
     * compressed file is sent as octet-stream under the field "file". The same what 5 and what 4
     * handler messages report the outcome.
     */
    public void postMultiFile3(final String url, final Map<String, String> params, final String imgPath, final Handler mHandler, final UIProgressRequestListener listener) {
        onPreExecute();
        new Thread() {
            public void run() {
                super.run();
                // compressImage returns null for an unreadable or missing image; that is reported
                // to the handler as a failure (what 5).
                final File file = CompressUtil.compressImage(imgPath, 600, 800, 512);
                // The request is built on mHandler's thread after compression finishes on the
                // worker thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        if (file == null) {
                            dismiss();
                            mHandler.sendEmptyMessage(5);
                            return;
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);
                        builder.addFormDataPart("file", file.getName(), requestBody);
                        StringBuffer buffUrl = new StringBuffer();
                        buffUrl.append(url);
                        Request request = new Request.Builder().url(buffUrl.toString()).post(builder.build()).build();

                        OkHttpClient okHttpClient = createOkHttpClient().build();

                        SNInstrumentation.newCall3(okHttpClient, request).enqueue(new okhttp3.Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                dismiss();

                                Message msg = Message.obtain();
                                msg.what = 5;
                                mHandler.sendMessage(msg);
                                // Only temporary copies under Download/temp are deleted; this runs
                                // on the OkHttp thread, not the handler.
                                if (file.getAbsolutePath().contains(File.separator + "Download" + File.separator + "temp")) {
                                    CompressUtil.deleteTempFile(file);
                                }
                            }

                            @Override
                            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                dismiss();
                                String resultString = response.body().string();
                                LogUtil.info("json", "resultString= " + resultString);
                                UpdateImageResult result = null;
                                try {
                                    // The bare JSONObject only checks that the body is JSON. A
                                    // non-JSON body throws here and leaves result null.
                                    new JSONObject(resultString);
                                    result = JSONUtils.toBean(resultString, UpdateImageResult.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (result == null) {
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);

                                    if (file.getAbsolutePath().contains(File.separator + "Download" + File.separator + "temp")) {
                                        CompressUtil.deleteTempFile(file);
                                    }
                                } else if (!"0".equals(result.retCode)) {
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);

                                    if (file.getAbsolutePath().contains(File.separator + "Download" + File.separator + "temp")) {
                                        CompressUtil.deleteTempFile(file);
                                    }
                                } else {
                                    if (file.getAbsolutePath().contains(File.separator + "Download" + File.separator + "temp")) {
                                        CompressUtil.deleteTempFile(file);
                                    }

                                    // Unlike postMultiFile2, a successful retCode with no data is
                                    // reported as failure, what 5.
                                    if (result.data == null) {
                                        Message msg = Message.obtain();
                                        msg.what = 5;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Message msg = Message.obtain();
                                        msg.obj = result.data;
                                        msg.what = 4;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                                return;
                            }
                        });
                    }
                });
            }
        }.start();
    }


    public void setHostUrl(String url) {
        hostUrl = url;
    }

    public void setLoadingMessage(String msg) {
        mLoadingMsg = msg;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    /**
     * Set to false to keep responses and errors from the Volley path away from the callback;
     * uploadFile's callback does not check it.
     */
    public void setShouldCallBack(boolean should) {
        mShouldCallBack = should;
    }

    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }

    /**
     * Uploads one file under the caller's form key. The callback is called directly on OkHttp's
     * thread, without safeResolveData's checks, so mShouldCallBack and the finishing-Activity rule
     * do not apply.
     */
    public void uploadFile(final String url, final String key, final Map<String, String> params, final File file, final ICallBackData callBack) {
        onPreExecute();
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.parse("multipart/form-data;charset=utf-8"));
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.info(TAG, "upload file url= " + url + " params= " + FUtils.map2Url(params));
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The file part is added on the worker thread, after the form fields added by the
                // caller's thread.
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                Request request = new Request.Builder().url(url).post(builder.build()).build();
                OkHttpClient okHttpClient = createOkHttpClient().build();

                SNInstrumentation.newCall3(okHttpClient, request).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismiss();
                        // A network failure reaches the callback as a plain VolleyError carrying
                        // no tag.
                        callBack.onRequestError(new VolleyError());
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        dismiss();
                        String resultString = response.body().string();
                        LogUtil.info(TAG, "upload file resultString= " + resultString);
                        // Any HTTP response, whatever its status, is delivered as an IResult whose
                        // tag2 holds the raw body text.
                        IResult result = new IResult();
                        result.setTag2(resultString);
                        callBack.resolveResultData(result);
                    }
                });
            }
        }.start();
    }
}
