package config;

/** A reward to report to the gratification tracker: its amount and the network that paid it. */
public class GratificationParams {
    /**
     * Both fields start unset: vc at 0.0 and networkId at null.
     */
    public double vc;
    public String networkId;
}
