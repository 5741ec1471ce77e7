/* Stand-in for kotlinx-coroutines' internal DispatchedContinuation: a continuation with the dispatcher that resumes it. */
package dispatching

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

class DispatchedContinuation<in T>(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: Continuation<T>
) : Continuation<T> by continuation {
    @JvmField
    val countOrElement: Any? = null

    override fun toString(): String = "DispatchedContinuation[$dispatcher, $continuation]"
}
