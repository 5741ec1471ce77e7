/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package com.applovin.mediation.adapter.parameters;

/** What the MAX server said about an ad to load. */
public interface MaxAdapterResponseParameters {
}
