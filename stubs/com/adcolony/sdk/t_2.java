/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under its minified names: the member app/signal/ResultHandler uses. */
package com.adcolony.sdk;

/** AdColony's string checks (minified): v accepts a text that has content. */
public final class t_2 {
    public static boolean v(String text) {
        return text != null && !text.isEmpty();
    }
}
