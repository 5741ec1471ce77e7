/* The renamed name of a layout library's R.styleable entry that ad/style/StyleAttribute reads: res/values/attrs.xml declares it. */
package ad.style;

public final class OfferDatabase {
    public static final int[] STYLEABLE = com.solrara.botoko.R.styleable.CustomAttribute;
}
