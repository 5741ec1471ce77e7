/*
 * Receives named events with an integer code, and exposes a cancel request that can be queried
 * later.
 */
package ads.listener;

import listeners.AdListener2;

public interface EventCallback {
    void onEvent(String event, int code);
    boolean isCancelled();
    void cancel();
}
