/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces use. */
package mediation;

/** The ad that won an ad unit's waterfall. */
public interface WinningAd extends AdInfo {
}
