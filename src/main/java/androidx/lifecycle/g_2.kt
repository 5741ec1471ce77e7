/*
 * An abstract class whose subclasses must also act as coroutine scopes.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class g_2 : CoroutineScope
