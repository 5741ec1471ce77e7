package mediation.wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.AdInfo;

/**
 * add and remove are synchronized, but iterating listeners must hold the list's own lock.
 * Otherwise a concurrent change can throw ConcurrentModificationException.
 */
public class CallbackRegistry
{
    /** Synchronized list of callback listeners. */
    public final List<Callback> listeners = Collections.synchronizedList(new ArrayList<Callback>());

    /** Listener that receives an ad. */
    public interface Callback
    {
        void onAdEvent(AdInfo info);
    }

}
