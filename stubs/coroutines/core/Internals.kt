/*
 * Stand-ins for kotlinx-coroutines internals that the renamed copy in src/main/java/coroutines uses (internal to
 * kotlinx-coroutines-core): CompletedExceptionally, CoroutinesInternalError (ToastHelper), withContinuationContext,
 * the scheduler switch, CommonPool, Unconfined and the event loops.
 */
package coroutines.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers as RealDispatchers

open class CompletedExceptionally(@JvmField val cause: Throwable)

class ToastHelper(message: String, cause: Throwable) : Error(message, cause)

/**
 * Only runs the block, unlike kotlinx, which sets the continuation's thread context elements (such
 * as ThreadLocal values) around it and restores them afterwards.
 */
inline fun <T> withContinuationContext(continuation: Continuation<*>, countOrElement: Any?, block: () -> T): T = block()

val useScheduler: Boolean = System.getProperty("kotlinx.coroutines.scheduler") != "off"

object CommonPool : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = RealDispatchers.IO.dispatch(context, block)
}

object Unconfined : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = false

    override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
}

abstract class EventLoop : CoroutineDispatcher()

class ThreadEventLoop(val thread: Thread) : EventLoop() {
    private val queue = java.util.concurrent.LinkedBlockingQueue<Runnable>()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.put(block)
        if (Thread.currentThread() === thread) generateSequence { queue.poll() }.forEach { it.run() }
    }
}
