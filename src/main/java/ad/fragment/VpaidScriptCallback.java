/*
 * Result callback for VpaidAdFragment's evaluateJavascript calls. It reads the value as a String.
 */
package ad.fragment;

import android.webkit.ValueCallback;

public class VpaidScriptCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object s) {
        String result = (String) s;
    }
}
