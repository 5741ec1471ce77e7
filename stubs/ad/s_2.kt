/* Stand-in for kotlinx-coroutines' handleCoroutineExceptionImpl (internal): hands the exception to the thread's handler. */
package ad

import kotlin.coroutines.CoroutineContext

object s_2 {
    @JvmStatic
    fun a(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        // Skips the ServiceLoader handlers that kotlinx-coroutines tries first.
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception) ?: throw exception
    }
}
