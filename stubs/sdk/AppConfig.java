/* Stand-in for AppLovin MAX's SDK instance (an ad service, not rebuilt), which tracking/MediationManager (an R8 merge of library classes) takes: only its members. */
package sdk;

/** AppLovin's SDK instance: its logger. */
public class AppConfig {
    public final com.applovin.impl.sdk.g_2 logger = new com.applovin.impl.sdk.g_2();
}
