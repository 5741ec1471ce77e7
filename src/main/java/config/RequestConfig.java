package config;

import app.network.tasks.HttpMethod;

/** A tracker endpoint the server's network list names: method, url and parameter template. */
public class RequestConfig {
    public final HttpMethod method;
    public final String url;
    public final String template;

    /**
     * All three fields are fixed at construction, and nothing here checks them for null.
     */
    public RequestConfig(HttpMethod method, String url, String template) {
        this.method = method;
        this.url = url;
        this.template = template;
    }
}
