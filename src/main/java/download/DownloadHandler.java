/*
 * Android Handler that routes download results to callbacks registered in pending under each
 * file's path. A message's obj is the StoredFile, and its what code picks success or error. The
 * entry is removed after its callback runs, so each registration is answered once.
 */
package download;

import android.os.Handler;
import android.os.Message;

import ads.model.SdkError;
import codes.ErrorCodes;
import callbacks.ResponseCallback;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadHandler extends Handler {

    public final ConcurrentHashMap<String, ResponseCallback> pending = new ConcurrentHashMap<>();

    @Override
    public void handleMessage(Message msg) {
        try {
            StoredFile file = (StoredFile) msg.obj;
            String key = file.getPath();
            ResponseCallback callback = pending.get(key);
            // Results for paths with no registered callback are dropped.
            if (callback == null) {
                return;
            }

            int code = msg.what;
            boolean success = code == 1016 || code == 1015;

            if (success) {
                callback.onSuccess(file);
            } else {
                SdkError error = new SdkError(code, ErrorCodes.getMessage(code));
                callback.onError(file, error);
            }
            pending.remove(key);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
