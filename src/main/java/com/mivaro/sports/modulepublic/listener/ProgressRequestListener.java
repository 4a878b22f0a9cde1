/*
 * Callback that reports bytes written against a content length, plus a completion flag.
 */
package com.mivaro.sports.modulepublic.listener;

public interface ProgressRequestListener {

    void onRequestProgress(long bytesWritten, long contentLength, boolean done);

}
