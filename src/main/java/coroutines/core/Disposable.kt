package coroutines.core

/**
 * A handle that can be disposed.
 */
interface Disposable {
    /**
     * Disposes the corresponding object.
     */
    public fun dispose()
}
