/* Stand-in for Firebase Messaging internals (not served) under the renamed name app/signal/ResultHandler uses. */
package receiver;

import android.content.Intent;

public interface IntentReceiver {
    void handleIntent(Intent intent);
}
