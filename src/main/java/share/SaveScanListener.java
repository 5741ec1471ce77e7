/*
 * A media-scanner callback that, once a scan completes, logs the scanned path with its content Uri
 * and shows a debug toast using the helper's context.
 */
package share;

import android.media.MediaScannerConnection;
import android.net.Uri;

import ads.request.ToastUtils;
import app.log.LogFileWriter;

public class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {

  public final ShareHelper helper;

  public SaveScanListener(ShareHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onScanCompleted(final String s, final Uri uri) {
    LogFileWriter.logDebug("File saves successfully to " + s + ":" + uri);
    // The helper is used only for its context here.
    ToastUtils.showDebugToast(helper.context, "Picture Saved !");
  }
}
