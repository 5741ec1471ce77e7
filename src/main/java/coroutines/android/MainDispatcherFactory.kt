package coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

// Dispatcher for the main looper, or null when it cannot be created
private val mainDispatcher: HandlerDispatcher? = runCatching {
    // Any exception while building the handler leaves mainDispatcher null instead of failing
    // initialization of this file.
    HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
}.getOrNull()

// Creates a handler for the looper; an asynchronous one is looked up by reflection when async is set
fun createHandler(looper: Looper, async: Boolean): Handler {
    return when {
        // From API 28, the createAsync factory is looked up and called by reflection.
        async && Build.VERSION.SDK_INT >= 28 ->
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        async -> {
            // Below API 28, the three-argument constructor sets async to true.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Without that constructor, a plain synchronous handler is returned.
                return Handler(looper)
            }
            constructor.newInstance(looper, null, true)
        }
        else -> Handler(looper)
    }
}
