/* Stand-in for a library type that tracking/MediationManager (an R8 merge of library classes) takes (not served): only its members. */
package sdk;

/** AppLovin's SDK instance: its logger. */
public class AppConfig {
    public final com.applovin.impl.sdk.g_2 logger = new com.applovin.impl.sdk.g_2();
}
