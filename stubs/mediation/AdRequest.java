/* Stand-in for IronSource's mediation SDK (an ad service, not rebuilt) (not served): only the members the project's IronSource pieces use. */
package mediation;

/** A request for an ad from one network. */
public class AdRequest {
    public final String providerName;

    public AdRequest(String providerName) {
        this.providerName = providerName;
    }
}
