/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces use. */
package mediation;

/** A MAX ad: its ad unit. */
public interface AdInfo {
    String getAdUnitId();
}
