package coroutines.android

import coroutines.MainCoroutineDispatcher

/**
 * Base class for dispatchers that post to an Android [android.os.Handler].
 */
sealed class HandlerDispatcher : MainCoroutineDispatcher()
