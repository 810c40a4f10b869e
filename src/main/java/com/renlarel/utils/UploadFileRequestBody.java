/*
 * Wraps another OkHttp request body, passing its content type and length through unchanged, and
 * counts bytes as they are written. writeTo puts a ForwardingSink between the wrapped body and the
 * real sink, so every chunk the wrapped body writes reaches the listener with the running total.
 */
package com.renlarel.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports how many of its bytes have been written.
 */
public class UploadFileRequestBody extends RequestBody {

    /**
     * Called on the sending thread after each chunk; isFinish once all bytes are written.
     */
    public interface ProgressListener {
        void onProgress(long totalBytesWritten, long contentLength, boolean isFinish);
    }

    private final RequestBody requestBody;
    private final ProgressListener listener;

    public UploadFileRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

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
        final long contentLength = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // isFinish is true only once the total equals the length, and never when the
                // length is -1. For example, chunks of 300 and 200 bytes of a 500-byte body report
                // (300, 500, false) and then (500, 500, true).
                listener.onProgress(written, contentLength, written == contentLength);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        requestBody.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through the counting sink, so the final
        // progress call comes before writeTo returns.
        bufferedSink.flush();
    }
}
