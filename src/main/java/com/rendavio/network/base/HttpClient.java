/*
 * Builds and runs one blocking HTTP GET or POST with OkHttp from fields set through the chained
 * setters, and returns a Result instead of throwing. get() and post() follow the same three
 * stages: build a client with fixed timeouts, build the request, then execute it and map the
 * outcome. The request gets headers from appendHeaders and a URL passed through
 * HttpClientConfig.resolve. Code -1 means the client could not be built and -2 that the request
 * could not be built. Otherwise code holds the HTTP status, or 0 if the call failed before any
 * response.
 */
package com.rendavio.network.base;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HttpClient {

    public static final String TAG = HttpClient.class.getSimpleName();
    /**
     * post() compares mediaType with JSON and TEXT_HTML by reference, so callers must pass these
     * exact constants to setMediaType.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    public static final MediaType TEXT_HTML = MediaType.get("text/html; charset=utf-8");
    public String url;
    public MediaType mediaType;
    public Map<String, String> headers;
    public String jsonText;
    public Map<String, String> formParams;


    public HttpClient() {
    }

    private void appendHeaders(Request.Builder builder) {
        // Each request whose URL does not contain "weather" gets a "Lang" header from
        // HttpClientConfig; a null url throws here, and both callers report that as code -2.
        if (!url.contains("weather")) {
            builder.addHeader("Lang", HttpClientConfig.getInstance().getLanguage());
        }
        // addHeader appends rather than replaces, so a "Lang" entry in headers is sent alongside
        // the one above; a null value is sent as an empty header.
        if (headers != null) {
            for (String key : headers.keySet()) {
                String name = key;
                String value = headers.get(key);
                if (value == null) {
                    value = "";
                }
                builder.addHeader(name, value);
            }
        }
    }

    /**
     * Each key and value is form-encoded by FormBody. A null value becomes
     * "". A null map throws, which post() reports as code -2.
     */
    private FormBody buildFormBody(Map<String, String> map) {
        Set<String> keys = map.keySet();
        FormBody.Builder form = new FormBody.Builder();
        for (String key : keys) {
            String value = map.get(key);
            if (value == null) {
                value = "";
            }
            form.add(key, value);
        }
        return form.build();
    }

    public Result get() {
        Log.i(TAG, "get: url=" + url);
        Log.i(TAG, "get: mediaType=" + mediaType);
        Log.i(TAG, "get: headers=" + (headers == null ? null : headers.keySet()));
        Log.i(TAG, "get: jsonText=" + (jsonText == null ? null : "length " + jsonText.length()));
        Log.i(TAG, "get: formParams=" + (formParams == null ? null : formParams.keySet()));

        OkHttpClient httpClient;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Timeouts are 20 s to connect and 10 s for each write and read; a new client is built
            // for every call.
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            httpClient = builder.build();
        } catch (Exception e) {
            return new Result.Builder().setCode(-1).setSuccess(false).setBuf(null).setMsg(e.toString()).build();
        }

        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            appendHeaders(builder);
            // Example: url "/s" with formParams {q="a b", n=null} becomes "/s?q=a%20b&n=". The
            // length() > 1 check puts '&' before every pair but the first, and the pairs follow
            // the map's iteration order.
            if (formParams != null && !formParams.isEmpty()) {
                StringBuilder formBuilder = new StringBuilder();
                formBuilder.append("?");
                Set<String> keys = formParams.keySet();
                for (String key : keys) {
                    String name = key;
                    String value = formParams.get(key);
                    if (formBuilder.length() > 1) {
                        formBuilder.append("&");
                    }
                    formBuilder.append(name);
                    formBuilder.append("=");
                    if (value == null) {
                        value = "";
                    }
                    // Names are put into the query as they are; values are URL-encoded, a space as %20.
                    formBuilder.append(URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
                }
                // The query is written into the url field itself before it is resolved.
                url = url + formBuilder.toString();
            }

            builder.url(HttpClientConfig.getInstance().resolve(url));
            // A GET carries no body, so jsonText and mediaType are not used here.
            builder.method("GET", null);
            request = builder.build();
        } catch (Exception e) {
            return new Result.Builder().setCode(-2).setSuccess(false).setBuf(null).setMsg(e.toString()).build();
        }

        Result.Builder builder = new Result.Builder();
        // try-with-resources closes the response on every return path, which releases its
        // connection.
        try (Response response = httpClient.newCall(request).execute()) {
            int code = response.code();
            builder.setCode(code);

            // Any status other than 200, including other 2xx codes, counts as a failure, with buf
            // null.
            if (code != 200) {
                return builder.setSuccess(false).setMsg("code is not 200").setBuf(null).build();
            }

            ResponseBody body = response.body();
            if (body == null) {
                return builder.setSuccess(false).setMsg("responseBody is null").setBuf(null).build();
            }

            // string() reads the whole body into memory, decoded with the charset from the
            // response content type, or UTF-8 if none is given.
            String buf = body.string();
            if (buf.isEmpty()) {
                return builder.setSuccess(false).setMsg("content is empty").setBuf(null).build();
            }
            return builder.setSuccess(true).setMsg("success").setBuf(buf).build();

        } catch (Exception e) {
            Log.e(TAG, "get: ", e);
            // code keeps what was set before the failure: 0 if execute() threw, or the HTTP status
            // if reading the body failed.
            return builder.setSuccess(false).setBuf(null).setMsg(e.toString()).build();
        }
    }

    public Result post() {
        Log.i(TAG, "post: url=" + url);
        Log.i(TAG, "post: mediaType=" + mediaType);
        // Unlike get(), post() logs the full header values, JSON text and form values.
        Log.i(TAG, "post: headers=" + headers);
        Log.i(TAG, "post: jsonText=" + jsonText);
        Log.i(TAG, "post: formParams=" + formParams);

        OkHttpClient httpClient;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            httpClient = builder.build();
        } catch (Exception e) {
            return new Result.Builder().setCode(-1).setSuccess(false).setBuf(null).setMsg(e.toString()).build();
        }

        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(HttpClientConfig.getInstance().resolve(url));
            appendHeaders(builder);
            RequestBody body;
            // Only the two constants select a body; any other value, null included, goes to the
            // catch below and gives code -2 with the message "mediaType is null".
            if (mediaType == TEXT_HTML) {
                body = buildFormBody(formParams);
            } else if (mediaType == JSON) {
                body = RequestBody.create(jsonText, JSON);
            } else {
                throw new NullPointerException("mediaType is null");
            }
            builder.post(body);
            request = builder.build();
        } catch (Exception e) {
            return new Result.Builder().setCode(-2).setSuccess(false).setBuf(null).setMsg(e.toString()).build();
        }

        Result.Builder builder = new Result.Builder();
        try (Response response = httpClient.newCall(request).execute()) {
            int code = response.code();
            builder.setCode(code);

            if (code != 200) {
                return builder.setSuccess(false).setMsg("code is not 200").setBuf(null).build();
            }

            ResponseBody body = response.body();
            if (body == null) {
                return builder.setSuccess(false).setMsg("responseBody is null").setBuf(null).build();
            }

            String buf = body.string();
            if (buf.isEmpty()) {
                return builder.setSuccess(false).setMsg("content is empty").setBuf(null).build();
            }
            return builder.setSuccess(true).setMsg("success").setBuf(buf).build();

        } catch (Exception e) {
            Log.e(TAG, "post: ", e);
            return builder.setSuccess(false).setBuf(null).setMsg(e.toString()).build();
        }
    }

    public HttpClient setFormParams(Map<String, String> formParams) {
        this.formParams = formParams;
        return this;
    }

    public HttpClient setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpClient setJsonText(String json) {
        this.jsonText = json;
        return this;
    }

    public HttpClient setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public HttpClient setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Immutable outcome of one call. success is true only with code 200 and a non-empty buf; in
     * every other case buf is null and msg says why.
     */
    public static class Result {
        public final String msg;
        public final String buf;
        public final int code;
        public final boolean success;

        private Result(String msg, String buf, int code, boolean success) {
            this.msg = msg;
            this.buf = buf;
            this.code = code;
            this.success = success;
        }


        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", success=" + success +
                    ", msg='" + msg + '\'' +
                    ", buf='" + buf + '\'' +
                    '}';
        }

        /**
         * The constructor and setters are private, so only HttpClient, as the enclosing class, can
         * build a Result.
         */
        public static class Builder {
            public String msg;
            public String buf;
            public int code;
            public boolean success;

            private Builder() {

            }

            private Result build() {
                return new Result(msg, buf, code, success);
            }

            private Builder setBuf(String buf) {
                this.buf = buf;
                return this;
            }

            private Builder setCode(int code) {
                this.code = code;
                return this;
            }

            private Builder setMsg(String msg) {
                this.msg = msg;
                return this;
            }

            private Builder setSuccess(boolean success) {
                this.success = success;
                return this;
            }
        }
    }
}
