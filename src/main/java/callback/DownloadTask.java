package callback;

/** Continuation of an asynchronous step: one of the two calls ends it. */
public interface DownloadTask<S, F> {
    /**
     * Exactly one of the two calls ends the step.
     */
    void onSuccess(S result);

    void onFailure(F error);
}
