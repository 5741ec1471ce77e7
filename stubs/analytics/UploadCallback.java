/* Stand-in for Play services measurement's upload callback (not served) under the name app/ads/mediation/CallbackDispatcher implements. */
package analytics;

import java.util.List;
import java.util.Map;

/** Told how an upload went. */
public interface UploadCallback {
    void onUploadComplete(String name, int status, Throwable error, byte[] response, Map<String, List<String>> headers);
}
