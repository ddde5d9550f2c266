/*
 * Fluent builder for one blocking HTTP call on a shared OkHttpClient. express pairs always go in
 * the query string, params go in the query for GET or in a form body for POST, and
 * getResultSynBeString returns the body text. Because the call blocks, it must run off the Android
 * main thread.
 */
package com.solnenix.opalyer.network.orgokhttp.webfac;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private boolean post;
    private String url;
    private HashMap<String, String> express = new HashMap<String, String>();
    private HashMap<String, String> params = new HashMap<String, String>();

    public DefaultHttp createGet() {
        post = false;
        return this;
    }

    /**
     * Only selects a form-encoded POST. Nothing is encrypted.
     */
    public DefaultHttp createPostEncrypt() {
        post = true;
        return this;
    }

    public DefaultHttp url(String url) {
        this.url = url;
        return this;
    }

    public DefaultHttp setExpress(HashMap<String, String> express) {
        this.express = express;
        return this;
    }

    public DefaultHttp setParam(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public String getResultSynBeString() throws IOException {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : express.entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder request = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            request.post(form.build());
        } else {
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Response response = client.newCall(request.url(query.build()).build()).execute();
        try {
            // Non-2xx statuses become an IOException naming the code and URL, matching how
            // transport errors already surface.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        } finally {
            // Closing frees the connection on both paths.
            response.close();
        }
    }
}
