/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; renamed names, not served): the interfaces ads/view implements. */
package ads.view;

/** One item of a media snapshot. */
public interface MediaEntry {
}
