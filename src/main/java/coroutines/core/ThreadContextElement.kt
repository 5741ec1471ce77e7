package coroutines.core

import kotlin.coroutines.CoroutineContext

/**
 * Element of the coroutine context that updates the state of the current thread
 * when a coroutine with this element is resumed in it, and restores that state afterwards.
 */
interface ThreadContextElement<S> : CoroutineContext.Element {
    /**
     * Updates context of the current thread for the given [context].
     * The result of this function becomes a parameter for the subsequent [restoreThreadContext] invocation.
     */
    fun updateThreadContext(context: CoroutineContext): S

    /**
     * Restores the [oldState] of the thread context that [updateThreadContext] returned.
     */
    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
