/*
 * Fetches a document over HTTP, merges rendered fields into it and writes it back with PUT. It
 * then uploads a local file as a named attachment against the revision the server returned. URL,
 * headers, body fields and follow-up targets come from the URI parameters and are rendered by
 * TemplateRenderer against one shared RenderValues, which the task fills with the GET response.
 * All network work runs in a BackgroundTask. On success or failure, each "on" entry with a
 * matching event is parsed as a new function and run on the same fragment.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.RateBasedSampler;
import common.ErrorLogger;
import o.BackgroundTask;
import app.Injection;
import o.PrireRoUri;
import shared.TemplateRenderer;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SaveAttachFunction extends PrireRoFunction {
    protected static final RateBasedSampler mApp = RateBasedSampler.instance;
    protected static final String TAG = "SaveAttachFunction";

    @Override
    public void execute(final Fragment frg) {
        ErrorLogger.log("[Couch removal] - execute");
        // rv is shared by the header and body templates, the GET response values and the event
        // targets. What a template sees therefore depends on the order of steps in doInBackground.
        final RenderValues rv = new RenderValues();
        Map<String, Object> params = getParameters();

        final String urlToGet = TemplateRenderer.resolve((String) params.get("url"), rv);

        // headers and body are maps of template strings, attach holds "name" and "filepath", and
        // on is a list of maps with "event" and "target".
        final Map h = (Map) params.get("headers");
        final Map b = (Map) params.get("body");
        final Map a = (Map) params.get("attach");

        final List<Map> on = (List) params.get("on");

        new BackgroundTask() {

            @Override
            public void doInBackground() throws Exception {
                ObjectMapper mapper = ObjectMapperFactory.getMapper();
                OkHttpClient httpclient = Injection.INSTANCE.getOkHttpClient();

                Map<String, String> headers = new HashMap<String, String>();

                Headers.Builder headersBuilder = new Headers.Builder();
                // Each header is rendered once, before any response values exist. The same builder
                // is reused for the GET and both PUTs.
                if (h != null) {
                    for (Object o : h.entrySet()) {
                        Map.Entry<String, String> en = (Map.Entry) o;
                        String header = TemplateRenderer.resolve(en.getKey(), rv);
                        String val = TemplateRenderer.resolve(en.getValue(), rv);
                        headers.put(header, val);
                        headersBuilder.add(header, val);
                    }
                }

                // Fetch the current document first
                URL remoteUrl = new URL(urlToGet);

                // Headers.Builder.add appends, so this Content-Type goes on every request, the GET
                // included, alongside any Content-Type from the parameters.
                headersBuilder.add("Content-Type", "application/json");

                Request getRequest = new Request.Builder().url(remoteUrl).headers(headersBuilder.build()).get().build();

                Response getResp = httpclient.newCall(getRequest).execute();

                String getString = getResp.body().string();

                int getStatus = getResp.code();

                Map<String, String> rhs = new HashMap<>();
                Set<String> headerNames = getResp.headers().names();

                for (String headerName : headerNames) {
                    rhs.put(headerName, getResp.header(headerName));
                }

                Map<String, Object> data;

                // These values are stored before the body fields are rendered, so body templates
                // can refer to the GET status, headers or text.
                rv.put("status_code", getStatus);
                rv.put("localized_status_code", getResp.message());
                rv.put("headers", rhs);
                rv.put("body", getString);
                // A 2xx or 3xx GET must return a JSON object, which becomes the base document. Any
                // other status, such as 404, starts from an empty map and records the response
                // text under "error".
                if (getStatus >= 200 && getStatus < 400) {
                    data = mapper.readValue(getString, Map.class);
                } else {
                    data = new HashMap<String, Object>();
                    rv.put("error", getString);
                }

                // Rendered fields overwrite same-named fields of the fetched document, and every
                // merged value is a string.
                if (b != null) {
                    for (Object o : b.entrySet()) {
                        Map.Entry<String, String> en = (Map.Entry) o;
                        data.put(TemplateRenderer.resolve(en.getKey(), rv), TemplateRenderer.resolve(en.getValue(), rv));
                    }
                }

                String json = mapper.writeValueAsString(data);

                Request putRequest = new Request.Builder().url(urlToGet).headers(headersBuilder.build()).
                        put(RequestBody.create(MediaType.parse("application/json"), json)).build();

                Response putResp = httpclient.newCall(putRequest).execute();
                int putStatus = putResp.code();

                // A status outside 200–399 throws, which routes control to onError and the
                // "failure" targets.
                if (putStatus < 200 || putStatus >= 400) {
                    throw new Exception("Failed to PUT doc: " + putStatus + ", remote url: " + remoteUrl);
                }

                Map putJsonMap = mapper.readValue(putResp.body().byteStream(), Map.class);

                // The PUT reply must be a JSON object with a boolean "ok". A false value stops the
                // task before the attachment upload.
                if (!(Boolean) putJsonMap.get("ok")) {
                    throw new Exception("Server replied non-ok status");
                }

                String newRev = (String) putJsonMap.get("rev");

                // The attachment URL is the document URL, the attachment name and the new
                // revision. Example: a URL ending in /doc, name "photo.jpg" and rev "2-x" give
                // .../doc/photo.jpg?rev=2-x.
                String putImageUrl = urlToGet + "/" + a.get("name") + "?rev=" + newRev;
                String fileName = (String) a.get("filepath");
                // The file is always sent as image/jpeg, whatever its real content.
                RequestBody image = RequestBody.create(
                        MediaType.parse("image/jpeg"), new File(fileName)
                );
                Request putAttachment = new Request.Builder().url(putImageUrl)
                        .headers(headersBuilder.build()).put(image).build();

                Response putAttachResp = httpclient.newCall(putAttachment).execute();

                int putAttachStatus = putAttachResp.code();

                if (putAttachStatus < 200 || putAttachStatus >= 400) {
                    throw new Exception("Failed to PUT attachment: " + putAttachStatus + ", remote url: " + putImageUrl);
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorLogger.logError(TAG, "Unable to save attachment", e);
                rv.put("error", e.getMessage());
                executeEvents("failure");
            }

            @Override
            public void onSuccess() {
                executeEvents("success");
            }

            // Matching is case-insensitive, entries without an event are skipped, and every
            // matching entry runs in list order. Each target is rendered against rv as it stands
            // at that moment.
            protected void executeEvents(String event) {
                RenderValues values = rv;
                for (Map e : on) {
                    String name = (String) e.get("event");
                    if (name != null && name.equalsIgnoreCase(event)) {
                        PrireRoUri.parse(TemplateRenderer.resolve((String) e.get("target"), values)).toPrireRoFunction().execute(frg);
                    }
                }
            }
        }.execute();
    }
}
