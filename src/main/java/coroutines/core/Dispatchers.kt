package coroutines.core

import kotlinx.coroutines.CoroutineDispatcher
import scheduling.DefaultScheduler

/**
 * Holds the default dispatcher.
 */
object Dispatchers {
    /**
     * [DefaultScheduler] when [useScheduler] is set, [CommonPool] otherwise.
     */
    @JvmField
    val Default: CoroutineDispatcher = if (useScheduler) DefaultScheduler else CommonPool

    /**
     * The bare references are evaluated only to initialize each object.
     */
    init {
        // Loads the other dispatchers together with this object
        Unconfined
        DefaultScheduler
    }
}
