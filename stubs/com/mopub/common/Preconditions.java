/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.common;

public final class Preconditions {
    public static void checkNotNull(Object reference) {
        if (reference == null) throw new NullPointerException("Object can not be null.");
    }
}
