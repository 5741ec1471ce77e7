/* Stand-in for ViewPager2's minified page change callback (the library is served, not this name), that app/ads2/AdCallbackHandler takes. */
package androidx.viewpager2.widget;

public class c_2 extends ViewPager2.OnPageChangeCallback {
}
