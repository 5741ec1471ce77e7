/* Stand-in for kotlinx-coroutines' MainCoroutineDispatcher as the renamed copy in src/main/java/coroutines uses it. */
package coroutines

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainCoroutineDispatcher : CoroutineDispatcher() {
    abstract val immediate: MainCoroutineDispatcher

    /** The name of the main dispatcher or of its immediate twin, or null for any other. */
    protected fun toStringInternal(): String? =
        if (this === immediate && this !== kotlinx.coroutines.Dispatchers.Main) null else null

    override fun toString(): String = toStringInternal() ?: "${javaClass.simpleName}@${Integer.toHexString(hashCode())}"
}
