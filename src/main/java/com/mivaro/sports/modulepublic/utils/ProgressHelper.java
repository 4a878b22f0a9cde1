/*
 * Wraps an upload RequestBody so that every write reports cumulative bytes to a listener. Type and
 * length come from the wrapped body, and the writing is routed through a counting sink. The
 * listener runs on the thread that writes the body, and UIProgressRequestListener reposts to the
 * main thread.
 */
package com.mivaro.sports.modulepublic.utils;

import com.mivaro.sports.modulepublic.listener.ProgressRequestListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 给上传的RequestBody加上进度回调
 */
public class ProgressHelper {

    public static RequestBody addProgressRequestListener(final RequestBody requestBody, final ProgressRequestListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return requestBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The length is read once before writing. A body of unknown length reports -1, so
                // done is never true for it.
                final long contentLength = contentLength();
                // A new counting sink is created on each writeTo call, so a body written again
                // starts from zero.
                BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                    long bytesWritten = 0L;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Bytes are counted only after the downstream write returns, so the
                        // reported total never runs ahead of what was delivered.
                        super.write(source, byteCount);
                        bytesWritten += byteCount;
                        // done turns true on the write that reaches the length, e.g. when the
                        // running total of a 100000-byte body reaches 100000.
                        listener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                    }
                });
                requestBody.writeTo(progressSink);
                // The buffered sink holds the last bytes until flushed; without the flush the
                // final chunk and the done event would not reach the listener.
                progressSink.flush();
            }
        };
    }
}
