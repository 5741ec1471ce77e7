/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.nonagon.signalgeneration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** The signal generator: its request store (k) and the events it records (m3). */
public class zzt {
    /** Keeps request strings by id (zza). */
    public static class Store {
        public final ConcurrentHashMap<String, String> requests = new ConcurrentHashMap<>();

        public void zza(String requestId, String request) {
            requests.put(requestId, request);
        }
    }

    public final Store k = new Store();
    public final List<String> events = new ArrayList<>();

    /** Records an event with one named value. */
    public static void m3(zzt generator, String event, String key, String value) {
        generator.events.add(event + " " + key + "=" + value);
    }
}
