/* Stand-in for kotlinx-coroutines' internal resume modes. */
package dispatchmode

const val MODE_CANCELLABLE = 1
const val MODE_CANCELLABLE_REUSABLE = 2

fun isCancellableMode(mode: Int): Boolean = mode == MODE_CANCELLABLE || mode == MODE_CANCELLABLE_REUSABLE
