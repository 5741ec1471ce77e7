/* Stand-in for IronSource's SDK and its AdMob adapter (ad services, not rebuilt) (not served), under the renamed names app/ads/mediation uses: only the members it uses. */
package app.ads.mediation;

/** Loads one network instance; its listener hears the result. */
public class InstanceLoader extends BaseLoader {
    public long loadStartTime;
    public Object loadListener;
}
