/*
 * Appends the config's log form and then the message to the caller's builder, which may already
 * hold a prefix, and writes the whole text as one info log line.
 */
package app.core2;

import app.log.LogFileWriter;
import com.tellalin.sdk.AdConfig;

public final class AdConfigLogger {
    public static void logConfig(AdConfig cfg, StringBuilder sb, String msg) {
        sb.append(cfg.toStringForLog());
        sb.append(msg);
        LogFileWriter.logInfo(sb.toString());
    }
}
