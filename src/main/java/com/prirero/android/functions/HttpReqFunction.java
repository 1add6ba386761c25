/*
 * Sends a PUT or POST request described by this function's parameters (url, headers, method, body)
 * on a background task and reports failures. The URL and headers are wrapped in a UrlLoader and
 * then an HttpRequest, and method matching ignores case. A PUT body is sent as raw text or, with a
 * leading '@', as a file upload; a POST body is sent as UTF-8. Any other method, any thrown
 * exception and any status outside 200 to 399 end in onError, which reports the error. Nothing is
 * passed back to the fragment.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.prirero.android.api.UrlLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.Injection;
import o.BackgroundTask;
import common.ErrorLogger;
import common.HttpRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;

class HttpReqFunction extends PrireRoFunction {

    protected static final String TAG = HttpReqFunction.class.getSimpleName();

    @Override
    public void execute(Fragment fragment) {
        Map<String, Object> params = getParameters();

        params.get("on");
        // Parameters are read on the calling thread and captured as finals for the background
        // task.
        final String requestBody = (String) params.get("body");
        Map<String, String> headersMap = (Map<String, String>) params.get("headers");
        final UrlLoader urlLoader = new UrlLoader((String)params.get("url"), headersMap);
        final String method = (String) params.get("method");

        new BackgroundTask() {
            @Override
            public void doInBackground() throws Exception {
                int code;
                if("PUT".equalsIgnoreCase(method)) {
                    if (requestBody.charAt(0) == '@') {
                        // A leading '@' means the body is read from the file at that path
                        File file = new File(requestBody.substring(1));
                        HttpRequest httpRequest = new HttpRequest(urlLoader.url, urlLoader.headers);
                        // The file body goes through the injected OkHttp client with a fixed media
                        // type. For example, "@/sdcard/doc.json" uploads the file at
                        // /sdcard/doc.json.
                        RequestBody body = RequestBody.create(MediaType.parse("database/couchdb"), file);
                        Request request = new Request.Builder().url(httpRequest.url).put(body)
                                .headers(httpRequest.headers).build();
                        try (Response response = Injection.INSTANCE.getOkHttpClient().newCall(request).execute()) {
                            code = response.code();
                        }
                    } else {
                        // getBytes with no charset uses the platform default, unlike the UTF-8
                        // encoding in the POST branch.
                        byte[] bytes = requestBody.getBytes();
                        HttpRequest httpRequest = new HttpRequest(urlLoader.url, urlLoader.headers);
                        RequestBody body = RequestBody.create(httpRequest.mediaType, bytes);
                        Request request = new Request.Builder().url(httpRequest.url).put(body)
                                .headers(httpRequest.headers).build();
                        try (Response response = Injection.INSTANCE.getOkHttpClient().newCall(request).execute()) {
                            code = response.code();
                        }
                    }
                } else if("POST".equalsIgnoreCase(method)) {

                    if(requestBody != null) {
                        byte[] bytes = requestBody.getBytes("UTF-8");
                        try (Response response = new HttpRequest(urlLoader.url, urlLoader.headers).post(bytes)) {
                            code = response.code();
                        }
                    } else {
                        // A null POST body is sent as an empty byte array.
                        byte[] bytes = new byte[0];
                        try (Response response = new HttpRequest(urlLoader.url, urlLoader.headers).post(bytes)) {
                            code = response.code();
                        }
                    }
                } else {
                    String message = "Unimplemented httpreq op: " + params.get("method");
                    ErrorLogger.report(TAG, message);
                    throw new IllegalArgumentException(message);
                }

                // 2xx and 3xx codes pass. For example, 304 succeeds, while 404 or 500 throws here
                // and reaches onError.
                if (code < 200 || code >= 400) {
                    throw new IOException("Request failed with code " + code);
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorLogger.reportError(TAG, "Failed with error", e);
            }
        }.execute();
    }
}
