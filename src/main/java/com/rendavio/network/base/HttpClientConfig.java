package com.rendavio.network.base;

/**
 * Process-wide HTTP settings: the Lang header value and the server every request goes to.
 * <p>
 * The base URL is a setting: the system property {@code app.api.baseUrl} (for example
 * {@code http://127.0.0.1:8080}). When it is set, {@link #resolve} swaps the scheme, host and port of
 * every absolute URL the tasks build for it and keeps the path and query; unset, the URLs in the
 * code stand as written.
 */
public class HttpClientConfig {
    public static final String BASE_URL_PROPERTY = "app.api.baseUrl";

    private static final HttpClientConfig INSTANCE = new HttpClientConfig();

    private String language = "en";

    public static HttpClientConfig getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String resolve(String url) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "" : url.substring(path);
        return (baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl) + rest;
    }
}
