/* Stand-in for IronSource's mediation SDK (an ad service, not rebuilt) (not served): only the members the project's IronSource pieces use. */
package codes;

public final class ErrorCodes {
    /** The message a download's result code reports. */
    public static String getMessage(int code) {
        return "download failed with code " + code;
    }
}
