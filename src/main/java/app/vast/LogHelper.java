/*
 * Writes one debug log entry made by joining a message and its data.
 */
package app.vast;

import app.log.LogFileWriter;

public final class LogHelper {
    public static void logConcat(String msg, String data) {
        LogFileWriter.logDebug(msg + data);
    }
}
