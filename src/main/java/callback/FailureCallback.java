package callback;

/** Told only when a step fails. */
public interface FailureCallback<T> {
    /**
     * Nothing is called on success.
     */
    void onFailure(T error);
}
