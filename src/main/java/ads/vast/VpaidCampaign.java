package ads.vast;

/** A VAST campaign whose creative is a VPAID script run in a web view, with nothing to download. */
public class VpaidCampaign extends AdSession {
}
