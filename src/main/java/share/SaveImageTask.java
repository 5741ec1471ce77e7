/*
 * Wraps a call to ShareHelper.saveImage for one helper and path in a Runnable, so a save failure
 * is only logged.
 */
package share;

import app.log.LogFileWriter;

public class SaveImageTask implements Runnable {

  public final ShareHelper helper;
  public final String path;

  public SaveImageTask(ShareHelper helper, String path) {
    this.helper = helper;
    this.path = path;
  }

  @Override public void run() {
    try {
      ShareHelper.saveImage(helper, path);
    } catch (Throwable t) {
      // Catching Throwable rather than Exception keeps errors as well as exceptions from leaving
      // run().
      LogFileWriter.logException("Could not save picture", t);
    }
  }


}
