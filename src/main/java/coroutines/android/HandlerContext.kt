package coroutines.android

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches execution through the given [handler].
 *
 * @param handler a handler.
 * @param name an optional name for debugging.
 * @param invokeImmediately whether blocks run in place when already on the handler's looper.
 */
class HandlerContext(
    val handler: Handler,
    val name: String?,
    val invokeImmediately: Boolean
) : HandlerDispatcher() {

    @Volatile
    private var _immediate: HandlerContext? = if (invokeImmediately) this else null

    /**
     * Variant of this dispatcher with `invokeImmediately == true`
     */
    public override val immediate: HandlerContext =
        _immediate ?: HandlerContext(handler, name, true).also {
            // A non-immediate instance creates and caches an immediate twin; an immediate one
            // already refers to itself.
            _immediate = it
        }

    public override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // Dispatch is skipped only in immediate mode while already on the handler's looper;
        // otherwise the block is posted.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    public override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    /**
     * Equality and hash use only handler identity, so the immediate variant equals this one.
     */
    public override fun equals(other: Any?): Boolean =
        other is HandlerContext && other.handler === handler

    public override fun hashCode(): Int = System.identityHashCode(handler)

    public override fun toString(): String = toStringInternal() ?: (name ?: handler.toString()).let {
        if (invokeImmediately) "$it.immediate" else it
    }
}
