package app.network.tasks;

/** Body and outcome of one HTTP call. */
public class HttpResponse {
    public final Object body;
    /**
     * Both are fixed at construction; the body is kept untyped, as given.
     */
    public final boolean success;

    public HttpResponse(Object body, boolean success) {
        this.body = body;
        this.success = success;
    }
}
