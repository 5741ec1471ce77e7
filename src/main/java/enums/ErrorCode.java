/*
 * Gives each SDK failure a fixed message, so a code can be passed around as an enum and turned
 * into text only where a delegate needs a string.
 */
package enums;

/** The SDK's error messages; toString gives the text handed to delegates. */
public enum ErrorCode {
    ERROR_UNKNOWN("unknown error"),
    ERROR_INVALID_CONTEXT("invalid context"),
    ERROR_NO_CONNECTION("no internet connection"),
    ERROR_CONNECTION("connection failed"),
    ERROR_MISSING_PERMISSION("missing permission"),
    ERROR_INVALID_APP_DETAIL("invalid app details"),
    /**
     * Unlike the others, this message ends in a colon and a space, so the detail of what was
     * invalid can follow it directly.
     */
    ERROR_INVALID_DATA("invalid data: "),
    ERROR_NO_ADNETWORK("no ad network"),
    ERROR_NO_CAMPAIGN("no campaign"),
    ERROR_INVALID_OFFER("invalid offer"),
    ERROR_INVALID_CAMPAIGN_NATIVE("invalid native campaign"),
    ERROR_INVALID_CAMPAIGN_360("invalid 360 campaign"),
    ERROR_INVALID_URL("invalid url"),
    ERROR_SERVER("server error"),
    ERROR_CREATE_FILE("could not create file"),
    ERROR_CREATE_VAST("could not create vast"),
    ERROR_DOWNLOAD_CANCELLED("download cancelled"),
    ERROR_DOWNLOAD_INVALID_FILE("downloaded file is invalid"),
    ERROR_DATABASE_OPEN("could not open database"),
    ERROR_OFFER_TABLE_INSERT("could not insert offer"),
    ERROR_OFFER_TABLE_UPDATE("could not update offer");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Returns the message instead of the constant's name, so concatenation and String.valueOf
        // yield text such as "no internet connection" rather than ERROR_NO_CONNECTION.
        return message;
    }
}
