/* Stand-in for kotlinx-coroutines' MainCoroutineDispatcher as the renamed copy in src/main/java/coroutines uses it. */
package coroutines

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainCoroutineDispatcher : CoroutineDispatcher() {
    abstract val immediate: MainCoroutineDispatcher

    /** The name kotlinx gives Dispatchers.Main and its immediate twin; no dispatcher here is either, so null. */
    protected fun toStringInternal(): String? = null

    override fun toString(): String = toStringInternal() ?: "${javaClass.simpleName}@${Integer.toHexString(hashCode())}"
}
