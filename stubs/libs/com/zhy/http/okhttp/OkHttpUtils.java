/*
 * Stand-in for the okhttputils wrapper (com.zhy, not served): a GET with query parameters is made
 * with OkHttp 2 (served; its Request is what the callback names) and answered on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String mUrl;
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public GetBuilder addParams(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public GetBuilder build() {
            // Returns this builder, where okhttputils returns a RequestCall; a chained execute
            // call works the same.
            return this;
        }

        public void execute(final StringCallback callback) {
            HttpUrl base = mUrl == null ? null : HttpUrl.parse(mUrl);
            if (base == null) {
                // A null or unparsable url goes to onError on the main thread, where okhttputils
                // throws IllegalArgumentException while building the request.
                post(callback, null, new IllegalArgumentException("bad url: " + mUrl), null);
                return;
            }
            HttpUrl.Builder url = base.newBuilder();
            for (Map.Entry<String, String> p : mParams.entrySet())
                url.addQueryParameter(p.getKey(), p.getValue());
            final Request request = new Request.Builder().url(url.build()).build();
            sClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request req, IOException e) {
                    post(callback, request, e, null);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String body = response.body().string();
                    if (response.isSuccessful())
                        post(callback, request, null, body);
                    else
                        post(callback, request, new IOException("HTTP " + response.code()), null);
                }
            });
        }
    }

    private static void post(final StringCallback callback, final Request request, final Exception e, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null)
                    callback.onError(request, e);
                else
                    callback.onResponse(body);
            }
        });
    }
}
