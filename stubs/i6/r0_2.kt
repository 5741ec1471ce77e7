/* Stand-in for kotlin.ResultKt.throwOnFailure (internal to kotlin-stdlib): a failed result is passed on as r0_2.Failure. */
package i6

object r0_2 {
    class Failure(@JvmField val exception: Throwable)

    @JvmStatic
    fun w(value: Any?) {
        if (value is Failure) throw value.exception
    }
}
