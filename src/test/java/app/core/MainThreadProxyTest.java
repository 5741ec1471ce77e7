/*
 * Checks MainThreadProxy.newMainThreadProxy. Calls made on the thread that built the proxy reach
 * the target at once. A void call from another thread waits on the main looper until it is idled.
 * A call that returns a value from another thread throws UnsupportedOperationException.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainThreadProxyTest {

    interface Counter {
        void add(String name);

        int size();
    }

    /**
     * Records each name with the thread that added it, so the test can see where a forwarded call
     * ran.
     */
    static final class Names implements Counter {
        final List<String> names = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Override public void add(String name) { names.add(name); threads.add(Thread.currentThread()); }

        @Override public int size() { return names.size(); }
    }

    @Test
    public void callsFromOtherThreadsRunOnTheCreatorsLooper() throws Exception {
        Names target = new Names();
        Counter proxy = MainThreadProxy.newMainThreadProxy(target, Counter.class);

        proxy.add("here");
        assertEquals(1, proxy.size());

        ExecutorService other = Executors.newSingleThreadExecutor();
        Throwable[] refused = new Throwable[1];
        other.submit(() -> {
            proxy.add("there");
            // The exception is caught and kept, then asserted on the test thread.
            try { proxy.size(); } catch (UnsupportedOperationException e) { refused[0] = e; }
        }).get();
        other.shutdown();
        other.awaitTermination(5, TimeUnit.SECONDS);

        // "there" has not run yet; it waits on the main looper until idleMainLooper drains it.
        assertEquals(1, target.size());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("here", "there"), target.names);
        // The queued call ran on the test thread, which owns the main looper under Robolectric.
        assertEquals(Thread.currentThread(), target.threads.get(1));
        assertTrue(refused[0] instanceof UnsupportedOperationException);
    }
}
