/*
 * Joins tag, user and privPart in that order into one string and passes it, together with the
 * message, to AdLog.log.
 */
package app.bridge2;

public final class LogHelper {
    public static void logMessage(String tag, String user, String privPart, String message) {
        String ump = tag + user + privPart;
        logging.AdLog.log(message, ump);
    }
}
