package app.task;

/** What hears that an in-game-ad asset request has finished, with a result of type T. */
public interface Callback<T> {
}
