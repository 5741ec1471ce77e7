/*
 * Takes a WebView callback value and casts it to String.
 */
package app.mraid.layout;

import android.webkit.ValueCallback;

public class StringValueCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object obj) {
        String str = (String) obj;
    }
}
