/* Stand-in for Firebase Auth internals (not served) under the renamed name app/ads2/AdCallbackHandler uses. */
package status;

import com.google.android.gms.common.api.Status;

public final class StatusUtils {
    /** A failure status with the message. */
    public static Status toStatus(String message) {
        return new Status(17499, message);
    }
}
