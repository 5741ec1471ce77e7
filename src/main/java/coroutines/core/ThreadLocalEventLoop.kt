/*
 * Supplies the calling thread's event loop through a getter backed by a ThreadLocal holder.
 */
package coroutines.core

/**
 * Keeps one [EventLoop] per thread, created on first use.
 */
object ThreadLocalEventLoop {
    val eventLoopHolder: ThreadLocal<EventLoop> = ThreadLocal()

    val currentEventLoop: EventLoop
        get() {
            val holder = eventLoopHolder
            var eventLoop = holder.get()
            // On a thread's first read the holder is empty, so a loop for that thread is made and
            // stored; later reads there return the same one.
            if (eventLoop == null) {
                eventLoop = ThreadEventLoop(Thread.currentThread())
                holder.set(eventLoop)
            }
            return eventLoop
        }
}
