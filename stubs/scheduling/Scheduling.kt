/* Stand-ins for kotlinx-coroutines' internal scheduler types (SchedulerTask and its task context, DefaultScheduler). */
package scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface TaskContext {
    fun afterTask()
}

object NonBlockingContext : TaskContext {
    override fun afterTask() {}
}

abstract class SchedulerTask : Runnable {
    @JvmField
    var taskContext: TaskContext = NonBlockingContext
}

object DefaultScheduler : CoroutineDispatcher() {
    /**
     * Hands each block on to Dispatchers.Default, unlike the library's DefaultScheduler, which
     * runs blocks on its own worker pool.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.Default.dispatch(context, block)
}
