/*
 * Stand-ins for kotlin-stdlib's coroutine continuation bases (BaseContinuationImpl = a_2, RestrictedContinuationImpl
 * = g_2, ContinuationImpl = c_2), internal to kotlin-stdlib: f is invokeSuspend, c is create.
 */
package nc

import i6.r0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class a_2(val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun f(result: Any?): Any?

    open fun c(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    /**
     * Unlike kotlin-stdlib's loop, which also releases the intercepted continuation, this stub
     * resumes completion recursively, skips a null one and releases nothing.
     */
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = f(result.fold({ it }, { r0_2.Failure(it) }))
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}

abstract class g_2(completion: Continuation<Any?>?) : a_2(completion) {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}

abstract class c_2(completion: Continuation<Any?>?, @JvmField val c: CoroutineContext?) : a_2(completion) {
    @JvmField
    var b: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = c!!
}
