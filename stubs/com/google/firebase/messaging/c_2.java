/* Stand-in for Firebase Messaging internals (not served; minified name): the member app/ads/mediation/CallbackDispatcher uses. */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** The request deduplicator: the requests in flight by key (b). */
public class c_2 {
    public final Map<String, Object> b = new HashMap<>();
}
