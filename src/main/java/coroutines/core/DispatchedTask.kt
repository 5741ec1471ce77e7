package coroutines.core

import dispatching.DispatchedContinuation
import dispatchmode.isCancellableMode
import scheduling.SchedulerTask
import app.util2.handleCoroutineException
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A base class for tasks which are dispatched as instances of [Runnable].
 * Its [run] method takes the state of the task with [takeState] and resumes [delegate] with it,
 * reporting fatal exceptions through [handleFatalException].
 */
abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : SchedulerTask() {

    /**
     * Called when this task was cancelled.
     */
    open fun onCancellation(state: Any?, cause: Throwable?) {}

    /**
     * The continuation that this task resumes.
     */
    abstract val delegate: Continuation<T>

    /**
     * Returns the exceptional result or `null`.
     */
    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    /**
     * Called when there is a fatal exception in [run] or in the task context clean-up.
     * Reports both exceptions, the second one suppressed, to the context of [delegate].
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // Nothing to report when both the task body and the context clean-up finished normally.
        if (exception == null && finallyException == null) return
        if (exception != null && finallyException != null) {
            // The clean-up failure travels as suppressed inside the primary one, so a single
            // report carries both.
            exception.addSuppressed(finallyException)
        }
        // At least one of the two is non-null here, so the `!!` below cannot throw.
        val cause = exception ?: finallyException
        val reason = ToastHelper(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        handleCoroutineException(delegate.context, reason)
    }

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // Any other delegate type throws ClassCastException, which is caught below and
            // reported as fatal.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            withContinuationContext(continuation, delegate.countOrElement) {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancellation is true
                val cause = getExceptionalResult(state)
                // Only a non-exceptional state in a cancellable mode checks the job; an
                // exceptional state is delivered as it is.
                val job = if (cause == null && isCancellableMode(resumeMode)) context[Job] else null
                // An inactive job overrides the taken state: onCancellation sees the state, and
                // the continuation receives the job's cancellation exception.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWithException(cause)
                } else {
                    if (cause != null) continuation.resumeWithException(cause)
                    else continuation.resume(getSuccessfulResult(state))
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs even when the body threw; its own failure is caught so that both are
            // reported together.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Returns the current state of the task, either a successful result or an exceptional one.
     */
    abstract fun takeState(): Any?

    /**
     * Returns [state] as the successful result of the continuation.
     */
    open fun <T> getSuccessfulResult(state: Any?): T =
        state as T
}
