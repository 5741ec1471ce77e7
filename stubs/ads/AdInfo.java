/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package ads;

import com.applovin.mediation.MaxAdFormat;

/** An ad unit's format. */
public interface AdInfo {
    MaxAdFormat getFormat();
}
