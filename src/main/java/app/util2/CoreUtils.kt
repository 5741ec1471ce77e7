/*
 * Gathers standalone helpers: array formatting with cycle detection, list trimming, flag-gated
 * logging, coroutine continuation creation, interception and exception reporting, default-app
 * database lookup, hash-map sizing, non-negative modulo, animator grouping, and 16-byte block
 * padding and subkey derivation. They share no state except loggingEnabled, which all four logging
 * helpers read. Java sees them as the CoreUtils class.
 */
@file:JvmName("CoreUtils")

package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.internal.zzaa

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.experimental.or
import kotlin.experimental.xor

import java.util.Locale

import com.google.firebase.FirebaseApp
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.FirebaseDatabaseComponent
import com.google.firebase.database.core.Utilities
import com.google.firebase.ktx.Firebase
import dispatching.DispatchedContinuation

/**
 * Appends a string form of `arrayObject`, writing arrays in square brackets.
 *
 * @param buffer to send output to
 * @param arrayObject to format
 * @param seenSet for recursion detection
 */
fun appendValue(buffer: StringBuffer, arrayObject: Any?, seenSet: MutableMap<Any?, Any?>) {
    if (arrayObject == null) {
        buffer.append("null")
        return
    }
    if (!arrayObject::class.java.isArray) {
        // A throwing toString is caught so one bad element does not abort the whole string; a
        // marker takes its place.
        try {
            buffer.append(arrayObject.toString())
        } catch (t: Throwable) {
            System.err
                .println(
                    "SLF4J: Failed toString() invocation on an object of type ["
                            + arrayObject::class.java.getName() + "]"
                )
            t.printStackTrace()
            buffer.append("[FAILED toString()]")
        }
        return
    }
    // Primitive arrays are boxed and printed flat by appendItems; they cannot contain themselves,
    // so only object arrays need the seen-map check.
    when (arrayObject) {
        is BooleanArray -> appendItems(buffer, arrayObject.toTypedArray())
        is ByteArray -> appendItems(buffer, arrayObject.toTypedArray())
        is CharArray -> appendItems(buffer, arrayObject.toTypedArray())
        is ShortArray -> appendItems(buffer, arrayObject.toTypedArray())
        is IntArray -> appendItems(buffer, arrayObject.toTypedArray())
        is LongArray -> appendItems(buffer, arrayObject.toTypedArray())
        is FloatArray -> {
            appendItems(buffer, arrayObject.toTypedArray())
        }

        is DoubleArray -> {
            appendItems(buffer, arrayObject.toTypedArray())
        }

        else -> {
            val objArray = arrayObject as Array<Any?>
            buffer.append('[')
            // seenSet holds the object arrays on the current recursion path; arrays do not
            // override equals, so membership is by identity.
            if (!seenSet.containsKey(arrayObject)) {
                seenSet.put(arrayObject, null)
                val len = objArray.size
                for (i in 0..<len) {
                    appendValue(buffer, objArray[i], seenSet)
                    if (i != len - 1) {
                        buffer.append(", ")
                    }
                }
                // allow repeats in siblings
                seenSet.remove(arrayObject)
            } else {
                // Reached only for a cycle: for a = arrayOf<Any?>(1, null) with a[1] = a, the
                // output is [1, [...]].
                buffer.append("...")
            }
            buffer.append(']')
        }
    }
}

/**
 * Each element goes through StringBuffer.append(Any?), so chars print as characters and an empty
 * array prints as [].
 */
private fun appendItems(buffer: StringBuffer, anyArray: Array<*>) {
    buffer.append('[')
    val len = anyArray.size
    for (i in 0..<len) {
        buffer.append(anyArray[i])
        if (i != len - 1) {
            buffer.append(", ")
        }
    }
    buffer.append(']')
}


/**
 * Remove the first `numberOfElementsToRemove` elements of a `MutableList<T>`.
 *
 * @param T element type
 * @param self this `MutableList<T>`
 * @param numberOfElementsToRemove the number of elements to remove
 */
fun <T> removeFirstN(self: MutableList<T>, numberOfElementsToRemove: Int) {
    // Valid counts are 0..size; zero returns without touching the list and size clears it in one
    // call.
    if (numberOfElementsToRemove < 0) {
        throw IndexOutOfBoundsException()
    }
    if (numberOfElementsToRemove == 0) {
        return
    }
    if (numberOfElementsToRemove > self.size) {
        throw IndexOutOfBoundsException()
    }
    if (numberOfElementsToRemove == self.size) {
        self.clear()
        return
    }

    // Removes the head n times, each call shifting the rest left; for [a, b, c, d] and n = 2 the
    // list becomes [c, d].
    for (index in numberOfElementsToRemove downTo 1) {
        self.removeAt(0)
    }
}

/**
 * Does nothing while loggingEnabled is false; otherwise passes the info level, a fixed tag and the
 * message to bc.m6_2.a.
 */
fun logInfo(message: String) {
    if (loggingEnabled) {
        bc.m6_2.a(Log.INFO, "Tapjoy", message, null)
    }
}

fun logInfoWithArgs(message: String, vararg args: Any?) {
    if (loggingEnabled) {
        bc.m6_2.b(Log.INFO, "Tapjoy", message, args)
    }
}

fun logError(message: String) {
    if (loggingEnabled) {
        bc.m6_2.a(Log.ERROR, "Tapjoy", message, null)
    }
}

fun logErrorWithArgs(message: String, vararg args: Any?) {
    if (loggingEnabled) {
        bc.m6_2.b(Log.ERROR, "Tapjoy", message, args)
    }
}

/**
 * Builds a continuation that starts this block with receiver when first resumed and completes into
 * completion; nothing here calls a ContinuationInterceptor, intercepted() does that.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> ((R, Continuation<T>) -> Any?).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val block = this
    val continuation: Continuation<*>
    // Blocks that are nc.a_2 create their own continuation through c, so no wrapper object is
    // built.
    if (this is nc.a_2) {
        continuation = c(receiver, completion)
    } else {
        val context = completion.context
        // Runs the block on the first resume; the second resume only rethrows a failure
        continuation = if (context === EmptyCoroutineContext) {
            object : nc.g_2(completion as Continuation<Any?>) {
                /**
                 * label records progress: 0 before the first resume, 1 once the block has started,
                 * 2 after the second resume; any further resume throws.
                 */
                var label = 0

                override fun f(result: Any?): Any? {
                    var outcome = result
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("This coroutine had already completed")
                        }
                        label = 2
                        i6.r0_2.w(outcome)
                    } else {
                        label = 1
                        i6.r0_2.w(outcome)
                        outcome = (block as (R, Continuation<Any?>) -> Any?).invoke(receiver, this)
                    }
                    return outcome
                }
            }
        } else {
            // Chosen when the completion has a non-empty context; only this variant is given that
            // context.
            object : nc.c_2(completion as Continuation<Any?>, context) {
                var label = 0

                override fun f(result: Any?): Any? {
                    var outcome = result
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("This coroutine had already completed")
                        }
                        label = 2
                        i6.r0_2.w(outcome)
                    } else {
                        label = 1
                        i6.r0_2.w(outcome)
                        outcome = (block as (R, Continuation<Any?>) -> Any?).invoke(receiver, this)
                    }
                    return outcome
                }
            }
        }
    }
    return continuation as Continuation<Unit>
}

val <T : Any> T.simpleClassName: String
    inline get() = this::class.java.simpleName

val Any.hexIdentityHash: String
    get() = Integer.toHexString(System.identityHashCode(this))

// Gets the database of the default app, deriving its URL from the project ID when none is set
fun Firebase.getDatabase(): FirebaseDatabase {
    // Uses the default app regardless of the Firebase receiver; FirebaseApp.getInstance throws
    // IllegalStateException if that app was never initialised.
    val app = FirebaseApp.getInstance()
    var url = app.options.databaseUrl
    if (url == null) {
        val projectId = app.options.projectId
        if (projectId == null) {
            throw DatabaseException(
                "Failed to get FirebaseDatabase instance: Can't determine Firebase" +
                        " Database URL. Be sure to include a Project ID" +
                        " in your configuration."
            )
        }
        url = "https://" + app.options.projectId + "-default-rtdb.firebaseio.com"
    }
    return synchronized(FirebaseDatabase::class.java) {
        if (TextUtils.isEmpty(url)) {
            throw DatabaseException(
                "Failed to get FirebaseDatabase instance: " +
                        "Specify DatabaseURL within FirebaseApp or from your getInstance() call."
            )
        }

        val component = app.get(FirebaseDatabaseComponent::class.java)
        Preconditions.checkNotNull(component, "Firebase Database component is not present.")

        val parsedUrl = Utilities.parseUrl(url)
        // Only a root URL is accepted; one ending in /items has a non-empty path and is rejected.
        if (!parsedUrl.path.isEmpty()) {
            throw DatabaseException(
                "Specified Database URL '" + url + "' is invalid. It should " +
                        "point to the root of a Firebase Database but it includes a path: " +
                        parsedUrl.path.toString()
            )
        }
        component.get(parsedUrl.repoInfo)
    }
}


/**
 * Passes exception to the context's CoroutineExceptionHandler if there is one, and otherwise to
 * ad.s_2.a.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // Report the handler's own failure, keeping the original exception as suppressed
        if (exception !== t) {
            val error =
                RuntimeException("Exception while trying to handle coroutine exception", t)
            error.addSuppressed(exception)
            ad.s_2.a(context, error)
            return
        }
    }
    // Also reached when the handler rethrew the very same exception, so it is not wrapped in
    // itself.
    ad.s_2.a(context, exception)
}


@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> {
    // Anything that is not nc.c_2 comes back unchanged; for nc.c_2 the interceptor's result is
    // cached in b and reused by later calls.
    val impl = this as? nc.c_2 ?: return this
    var result = impl.b
    if (result == null) {
        val context = impl.c!!
        result = context[ContinuationInterceptor]?.interceptContinuation(impl) ?: impl
        impl.b = result
    }
    return result as Continuation<T>
}


/**
 * Calculates a hash map capacity that holds `size` entries without resizing.
 */
fun expandCapacity(size: Int): Int = when {
    // Negative sizes pass through and 0 to 2 get one extra slot; otherwise size / 0.75 + 1, so 12
    // gives 17. From 2^30 up the result is Int.MAX_VALUE.
    size < 0 -> size
    size < 3 -> size + 1
    size < 1 shl 30 -> (size / 0.75F + 1.0F).toInt()
    else -> Int.MAX_VALUE
}

/**
 * For positive y the result lies in 0 until y: -7 % 3 is -1, which becomes 2. A y of 0 throws
 * ArithmeticException.
 */
fun floorMod(x: Int, y: Int): Int {
    val mod = x % y
    if (mod < 0) {
        return x % y + y
    }
    return mod
}

/**
 * The largest startDelay plus duration sets the length of a do-nothing ValueAnimator inserted at
 * index 0, so the set runs at least that long. The caller's list is changed and a null entry
 * throws at !!.
 */
fun playAnimatorsTogether(animatorSet: AnimatorSet, animators: MutableList<Animator?>) {
    var maxDuration = 0L
    for (i in animators.indices) {
        val animator = animators[i]
        val duration = animator!!.startDelay + animator.duration
        maxDuration = maxOf(maxDuration, duration)
    }
    val durationAnimator = ValueAnimator.ofInt(0, 0)
    durationAnimator.duration = maxDuration
    animators.add(0, durationAnimator)
    animatorSet.playTogether(animators)
}


/**
 * Debug string of a continuation: its own `toString` for dispatched continuations,
 * otherwise `toString` with the identity hash, or the class name if `toString` fails.
 */
fun Continuation<*>.toDebugString(): String =
    if (this is DispatchedContinuation<*>) {
        toString()
    } else {
        try {
            "$this@${hexIdentityHash}"
        } catch (e: Throwable) {
            "${ this::class.java.name }@${hexIdentityHash}"
        }
    }

/**
 * A fixed locale keeps the result independent of the device locale, whose casing rules can differ.
 */
fun String.toLowerEnglish(): String = lowercase(Locale.ENGLISH)

/**
 * Copies x into a zero-filled 16-byte block and puts 0x80 right after the data; a 3-byte input
 * yields its bytes, 0x80, then 12 zeros.
 */
fun padBlock(x: ByteArray): ByteArray {
    val length: Int = x.size
    if (length >= 16) {
        throw IllegalArgumentException("x must be smaller than a block.")
    }
    val result: ByteArray = x.copyOf(16)
    result[length] = 0x80.toByte()
    return result
}

/**
 * Shifts the 16-byte block left by one bit across byte boundaries and, when the first byte's top
 * bit was set, XORs 0x87 into the last byte.
 */
fun generateSubkey(value: ByteArray): ByteArray {
    if (value.size != 16) {
        throw IllegalArgumentException("value must be a block.")
    }

    val result = ByteArray(16)
    for (i in 0..<16) {
        result[i] = (value[i] + value[i]).toUByte().and(0xfe.toUByte()).toByte()
        if (i < 15) {
            // The low bit takes the top bit of the next byte; the last byte has no next byte, so
            // its low bit stays 0.
            result[i] = (result[i] or (((value[i + 1].toInt().shr(7).and(0x01))).toByte())).toByte()
        }
    }
    // value[0] is signed, so shr 7 gives -1 when its top bit is set and 0 otherwise; the mask then
    // yields 0x87 or 0.
    result[15] = (result[15] xor ((value[0] .toInt() shr 7).toUByte().and(0x87u).toByte())).toByte()
    return result
}

@JvmField
var loggingEnabled = false

@JvmField
var analyticsLogger: zzaa? = null
