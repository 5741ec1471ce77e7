package app.network.tasks;

/** Result of an HTTP task, handed on untyped as the tasks produce it. */
public interface ResultCallback<S, F> {
    /**
     * S and F are not used by the methods, so results arrive as Object and need a cast.
     */
    void onSuccess(Object result);

    void onFailure(Object error);
}
