/*
 * HTTP verbs a task may use, each with its method string.
 */
package app.network.tasks;

public enum HttpMethod {
    GET("GET"), POST("POST"), PUT("PUT");

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }
}
