/*
 * Holds a URL and a Handler, and builds a ProgressListener that forwards progress reports to that
 * Handler as messages while the transfer is unfinished.
 */
package com.mivaro.sports.modulepublic.gifprogress;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;

import okhttp3.Call;

public class ProgressDataFetcher {

    private Handler handler;

    private String url;

    private InputStream stream;

    private Call progressCall;

    private boolean isCancelled;


    public ProgressDataFetcher(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    private ProgressListener getProgressListener() {
        return new ProgressListener() {
            @Override
            public void progress(long num, long total, boolean done) {
                Log.e("xmf","333");
                // Once done is true, no message is posted, and a null handler drops every report.
                if(handler != null && !done){
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    // The casts narrow the long counts to int, so values beyond Integer.MAX_VALUE
                    // do not arrive intact in arg1 and arg2.
                    msg.arg1 = (int)num;
                    msg.arg2 = (int)total;
                    handler.sendMessage(msg);
                }
            }
        };
    }

}
