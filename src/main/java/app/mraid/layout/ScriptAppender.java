/*
 * Sends the layout's A result for str, followed by str2, through the layout's w.
 */
package app.mraid.layout;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public final class ScriptAppender{

    public static StringBuilder appendAndSend(TellalinMRAIDViewLayout tellalinMRAIDViewLayout, String str, StringBuilder sb, String str2, String str3) {
        sb.append(tellalinMRAIDViewLayout.A(str));
        sb.append(str2);
        tellalinMRAIDViewLayout.w(sb.toString());
        // The caller's sb keeps the sent text, and the returned builder starts with str3.
        return new StringBuilder().append(str3);
    }
}
