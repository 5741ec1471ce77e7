/* Stand-in for the IAB Open Measurement SDK partner build (a measurement service, not rebuilt): sessions and events are recorded, nothing is measured or sent. */
package com.iab.omid.library.pokkt;

public final class ScriptInjector {
    /** Puts the service script in a script tag at the start of the page's head, or of the page. */
    public static String injectScriptContentIntoHtml(String script, String html) {
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        int head = html.indexOf("<head>");
        return head < 0 ? tag + html : html.substring(0, head + 6) + tag + html.substring(head + 6);
    }
}
