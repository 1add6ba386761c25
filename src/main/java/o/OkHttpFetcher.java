/*
 * Fetches image bytes over HTTP with OkHttp for Glide. loadData turns the GlideUrl's URL and
 * headers into a request and enqueues it, and OkHttp later calls onResponse or onFailure on this
 * object. Those hand a length-wrapped stream or an error to the stored Glide callback. cancel
 * stops the call in flight, and cleanup closes the stream and body and drops the callback.
 */
package o;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream>, Callback {
    private com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback;

    private ResponseBody responseBody;

    private final com.bumptech.glide.load.model.GlideUrl controller;

    private final Call.Factory callFactory;

    private InputStream inputStream;

    /**
     * Volatile so cancel, if run on another thread, sees the call set by loadData.
     */
    private volatile Call call;

    public OkHttpFetcher(Call.Factory client, com.bumptech.glide.load.model.GlideUrl controller) {
        this.callFactory = client;
        this.controller = controller;
    }

    @Override
    public final void loadData(com.bumptech.glide.Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(this.controller.toStringUrl());
        for (Map.Entry<String, String> entry : this.controller.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request build = builder.build();
        // Stored before enqueue because the response may arrive on OkHttp's thread as soon as the
        // call is queued.
        this.callback = callback;
        this.call = this.callFactory.newCall(build);
        this.call.enqueue(this);
    }

    @Override
    public final void cleanup() {
        try {
            // A close failure is ignored so the response body below is still closed.
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (IOException unused) {
        }
        if (this.responseBody != null) {
            this.responseBody.close();
        }
        this.callback = null;
    }

    @Override
    public final void cancel() {
        // Read once into a local so the null check and cancel act on the same call.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.REMOTE;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.callback.onLoadFailed(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Kept even for failed responses so cleanup can close the body.
        this.responseBody = response.body();
        if (response.isSuccessful()) {
            if (this.responseBody == null) {
                throw new NullPointerException("Argument must not be null");
            }
            long contentLength = this.responseBody.contentLength();
            this.inputStream = com.bumptech.glide.util.ContentLengthInputStream.obtain(this.responseBody.byteStream(), contentLength);
            this.callback.onDataReady(this.inputStream);
        } else {
            // Any status outside 200-299, such as 404, becomes an HttpException carrying the
            // status message and code.
            this.callback.onLoadFailed(new com.bumptech.glide.load.HttpException(response.message(), response.code()));
        }
    }
}
