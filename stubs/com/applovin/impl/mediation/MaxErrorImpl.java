/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package com.applovin.impl.mediation;

public class MaxErrorImpl {
    public final int code;
    public final String message;

    public MaxErrorImpl(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
