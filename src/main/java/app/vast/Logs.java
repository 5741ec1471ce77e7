/*
 * Appends a message to a caller's builder, then debug-logs the builder's whole contents.
 */
package app.vast;

import app.log.LogFileWriter;

public final class Logs {
    public static void appendAndLog(StringBuilder sb, String msg) {
        sb.append(msg);
        LogFileWriter.logDebug(sb.toString());
    }

}
