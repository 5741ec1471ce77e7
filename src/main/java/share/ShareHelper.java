/*
 * Turns ad actions into Android intents: it opens links, media, SMS, the dialer, browsers and
 * share or mail sheets, and it saves remote images into the public Pictures folder. The share,
 * chooser and mail paths parse a URL-style string into the public fields, download any remote
 * attachment with DownloadFileTask, and then call sendShareIntent. When there is an attachment,
 * sendShareIntent has the media scanner index the file first, and ShareScanListener launches the
 * chooser on the UI thread once the content URI is known. Each launcher uses
 * startActivityForResult with request code 100 when the context is the SDK's ad activity, and a
 * plain startActivity otherwise.
 */
package share;

import app.vast.LogHelper;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import ads.request.FileUtils;
import ads.request.HttpClient;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import ads.request.ToastUtils;
import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;
import app.vast.LogHelper;
import app.vast.MessageBuilder;

import com.tellalin.sdk.TellalinAdActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance is bound to one Context, and the parsed share values live in its mutable fields, so
 * an instance should not be shared across concurrent share requests.
 */
public class ShareHelper {
  /**
   * Used both to start activities and as the owner passed to the media scanner; several paths
   * behave differently when it is an Activity or the SDK's ad activity.
   */
  public final Context context;

  /**
   * These fields are filled by shareViaChooser, shareWhatsApp and sendMail and are read back later
   * in download callbacks; a key missing from a new URL leaves the value from the previous call in
   * place.
   */
  public String toAddress = "";

  public String subject = "";

  public String body = "";

  public String attachmentPath = "";

  public String packageName = "";


  /**
   * Static helper that copies the bytes at imagePath, read as a URL, into a timestamped PNG file
   * and then asks the media scanner to add it to the gallery; the helper argument supplies only
   * the Context.
   */
  public static void saveImage(ShareHelper helper, String imagePath) {
    String shareFolderPath;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
    String fileName = sdf.format(new Date());
    StringBuilder filePath = new StringBuilder();
    File mediaStorageDir = null;
    // The public Pictures directory is usable only while external storage is mounted read/write;
    // otherwise only an error is logged and mediaStorageDir stays null.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      mediaStorageDir =
              new File(Environment.getExternalStoragePublicDirectory(Environment
                      .DIRECTORY_PICTURES), "TellalinAd");
      // Create the storage directory if it does not exist
      if (!mediaStorageDir.mkdirs()) {
        // mkdirs returns false both on failure and when the folder already exists, so exists()
        // separates the two cases.
        if (!mediaStorageDir.exists()) {
          shareFolderPath = "Failed to create camera directory";
          LogFileWriter.logError(shareFolderPath);
          mediaStorageDir = null;
        }
      }
    } else {
      shareFolderPath = "External storage is not mounted READ/WRITE.";
      LogFileWriter.logError(shareFolderPath);
    }

    // The name is "img" followed by the yyyy-MM-dd-HHmmss timestamp and ".png", so two saves
    // within the same second target the same file.
    shareFolderPath = filePath.append(mediaStorageDir).append("/img").append(fileName).append(".png").toString();
    LogHelper.logConcat("Saving image into: ", shareFolderPath);
    File file;
    try {
      file = new File(shareFolderPath);
      // The stream is opened on the calling thread; failures to open it or to create the file
      // reach the outer catch, which shows a debug toast.
      InputStream input = new URL(imagePath).openStream();
      OutputStream output = new FileOutputStream(file);
      try {
        byte[] buffer = new byte[1024];
        int bytesRead;
        // Copies in 1024-byte chunks until read returns -1; an error during the copy is only
        // logged, and the scan below still runs on the partial file.
        while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
          output.write(buffer, 0, bytesRead);
        }
      } catch (Throwable th) {
        LogFileWriter.logException("Error saving picture: ", th);
      } finally {
        // The nested finally makes sure the output stream is closed even if closing the input
        // throws.
        try {
          input.close();
        } finally {
          output.close();
        }
      }
      // start scan service to add the saved picture to gallery
      MediaScannerConnection.scanFile(helper.context,
              new String[]{file.getAbsolutePath()}, null,
              new SaveScanListener(helper));
      // Logged right after the scan is requested, before SaveScanListener has been called back.
      LogFileWriter.logDebug("Saved image successfully");
    } catch (Throwable e) {
      ToastUtils.showDebugToast(helper.context, MessageBuilder.create("Failed to save picture ! ").append(e.getMessage())
              .toString());
      LogFileWriter.logException("Not able to save image due to invalid URL: ", e);
    }
  }

  /**
   * Builds an ACTION_SEND intent. With an attachment, the send is deferred until the media scanner
   * returns a content URI; without one, the intent starts at once with no chooser.
   */
  public final void sendShareIntent(String toAddress, String subject, String body,
                               String attachmentPath, String whatsAppPackageName) {
    Intent share = new Intent(Intent.ACTION_SEND);
    if (OfferUtils.isNotEmpty(toAddress)) {
      share.putExtra(Intent.EXTRA_EMAIL, new String[]{(toAddress.contains(":")) ? toAddress
              .split(":")[1] : ""});
      share.setType("message/rfc822");
    } else {
      // The email branch also picks the message/rfc822 type; every other share is text/plain
      // unless an attachment changes it below.
      share = new Intent(Intent.ACTION_SEND);
      share.setType("text/plain");
    }
    share.putExtra(Intent.EXTRA_SUBJECT, subject);
    share.putExtra(Intent.EXTRA_TEXT, body);
    // A non-empty package limits delivery to that one app, which is how shareWhatsApp targets a
    // specific messenger.
    if (OfferUtils.isNotEmpty(whatsAppPackageName)) {
      share.setPackage(whatsAppPackageName);
    }
    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    if (OfferUtils.isNotEmpty(attachmentPath)) {
      // An email share keeps its rfc822 type with the attachment, while text shares switch to
      // image/jpeg whatever the file actually holds.
      if (!"message/rfc822".equals(share.getType())) {
        share.setType("image/jpeg");
      }
      // The scan is asynchronous; ShareScanListener adds the resulting URI as EXTRA_STREAM and
      // opens a chooser, so nothing is launched from this call itself.
      File attachment = new File(attachmentPath);
      MediaScannerConnection.scanFile(this.context, new String[]{attachment.getAbsolutePath
              ()}, null, new ShareScanListener(this, share));
    } else {
      // NEW_TASK lets the intent start from a non-Activity context.
      share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (this.context instanceof TellalinAdActivity) {
        ((TellalinAdActivity) (this.context)).startActivityForResult(share, 100);
      } else {
        this.context.startActivity(share);
      }
    }
  }

  /**
   * Launches an "intent:" scheme URI and falls back to opening fallbackUrl in a viewer. Returns
   * true if either launch was started, and false on an empty url, an empty fallback or a failed
   * fallback.
   */
  public boolean openIntentUrl(String url, String fallbackUrl) {
    if (!OfferUtils.isNotEmpty(url)) {
      return false;
    }
    try {
      // URI_INTENT_SCHEME parses the full intent syntax, including extras, package and component,
      // from the string.
      Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      if (intent != null) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Adding BROWSABLE and clearing the component and selector keep the parsed URI from naming
        // an exact target, so only activities that accept browsable implicit intents can resolve
        // it.
        intent.setComponent(null);
        intent.setSelector(null);
      }
      // resolveActivity returns null when no installed activity matches, which sends control to
      // the fallback path.
      if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.context instanceof TellalinAdActivity) {
          ((TellalinAdActivity) (this.context)).startActivityForResult(intent, 100);
        } else {
          this.context.startActivity(intent);
        }
      } else {
        LogFileWriter.logInfo("Invalid html card action!");
        // No app handles the intent, so the fallback URL below is opened instead.
        throw new ActivityNotFoundException(url);
      }
    } catch (Throwable t) {
      LogFileWriter.logException("", t);
      // Any failure reaches this catch, whether a parse error, no matching activity or a launch
      // exception, and all of them lead to the same fallback.
      if (!OfferUtils.isNotEmpty(fallbackUrl)) {
        LogFileWriter.logError("HTML card fallback URL is empty");
        return false;
      }
      LogHelper.logConcat("HTML card fallback URL is: ", fallbackUrl);
      try {
        // The fallback is a plain ACTION_VIEW of fallbackUrl; if that also throws, false is
        // returned.
        Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
        fallbackIntent.setData(Uri.parse(fallbackUrl));
        fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.context instanceof TellalinAdActivity) {
          ((TellalinAdActivity) (this.context)).startActivityForResult(fallbackIntent, 100);
        } else {
          this.context.startActivity(fallbackIntent);
        }
      } catch (Throwable t1) {
        LogHelper.logConcat("html card Could not start Activity for ", fallbackUrl);
        return false;
      }
    }
    return true;
  }

  /**
   * Opens a URL using default browser.
   *
   * @param url to be opened in browser.
   * @return true or false depending on whether url was launched.
   */
  public boolean openBrowser(String url) {
    if (!OfferUtils.isNotEmpty(url)) {
      return false;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      // Resolving first lets the method return false without throwing when no app can view the
      // URL.
      ComponentName component = intent.resolveActivity(context.getPackageManager());
      if (component == null) {
        LogFileWriter.logError("Could not start Browser with : " + url);
        return false;
      } else {
        // NEW_TASK is set only for non-activity contexts here, because the ad activity's
        // startActivityForResult keeps the result in its own task.
        if (this.context instanceof TellalinAdActivity) {
          ((TellalinAdActivity) (this.context)).startActivityForResult(intent, 100);
        } else {
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
        return true;
      }
    } catch (Throwable t) {
      LogFileWriter.logException("", t);
      return false;
    }
  }

  /**
   * Plays an audio file.
   */
  public void playAudio(String audioLink) {
    // Opens the link in any app that views audio; an empty link is ignored and a launch failure is
    // only logged, so the caller gets no result.
    if (!OfferUtils.isNotEmpty(audioLink)) {
      return;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Setting the data and the type together keeps both; the wildcard lets any audio player
      // match whatever the URL's extension.
      intent.setDataAndType(Uri.parse(audioLink), "audio/*");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (this.context instanceof TellalinAdActivity) {
        ((TellalinAdActivity) (this.context)).startActivityForResult(intent, 100);
      } else {
        this.context.startActivity(intent);
      }
    } catch (Throwable t) {
      LogFileWriter.logException("", t);
    }
  }

  /**
   * Plays a video file.
   */
  public void playVideo(String videoLink) {
    if (!OfferUtils.isNotEmpty(videoLink)) {
      return;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.parse(videoLink), "video/*");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (this.context instanceof TellalinAdActivity) {
        ((TellalinAdActivity) (this.context)).startActivityForResult(intent, 100);
      } else {
        this.context.startActivity(intent);
      }
    } catch (Throwable t) {
      LogFileWriter.logException("", t);
    }
  }

  /**
   * Opens the SMS composer for sms: or smsto: URIs. It returns true whenever no exception is
   * thrown, including for other schemes where nothing is launched.
   */
  public boolean sendSms(final String smsUri) {
    if (!OfferUtils.isNotEmpty(smsUri)) {
      return false;
    }
    try {
      Uri uri = Uri.parse(smsUri);
      // Scheme matching ignores case, so "SMS:" and "sms:" are handled alike.
      if ("sms".equalsIgnoreCase(uri.getScheme())) {
        if (smsUri.contains("//")) {
          uri = Uri.parse(smsUri.replace("//", ""));
        }
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.context instanceof TellalinAdActivity) {
          ((TellalinAdActivity) (this.context)).startActivityForResult(smsIntent, 100);
        } else {
          this.context.startActivity(smsIntent);
        }
      } else if ("smsto".equalsIgnoreCase(uri.getScheme())) {
        if (smsUri.contains("//")) {
          uri = Uri.parse(smsUri.replace("//", ""));
        }
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.context instanceof TellalinAdActivity) {
          ((TellalinAdActivity) (this.context)).startActivityForResult(smsIntent, 100);
        } else {
          this.context.startActivity(smsIntent);
        }
      }
      return true;
    } catch (Throwable t) {
      LogFileWriter.logException("", t);
    }
    return false;
  }

  /**
   * Stores the context without checks; a null context only fails later, when a method uses it.
   */
  public ShareHelper(Context context) {
    this.context = context;
  }

  /**
   * Opens the dialer with the number filled in (ACTION_DIAL does not place the call). It returns
   * false for an empty URI or when the device reports no phone radio, and unlike the other
   * launchers it does not catch launch exceptions.
   */
  public final boolean dialPhone(String phoneUri) {
    if (!OfferUtils.isNotEmpty(phoneUri)) {
      return false;
    }
    TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context
            .TELEPHONY_SERVICE);
    // PHONE_TYPE_NONE marks devices such as Wi-Fi-only tablets, where a dial intent makes no
    // sense.
    if ((manager != null) && (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)) {
      Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUri));
      callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (this.context instanceof TellalinAdActivity) {
        ((TellalinAdActivity) (this.context)).startActivityForResult(callIntent, 100);
      } else {
        this.context.startActivity(callIntent);
      }
      return true;
    }
    return false;
  }

  /**
   * Pops up system Share App chooser dialog.
   *
   * @param intentUrl to be opened.
   * @return true or false depending on whether URL was launched.
   */
  public boolean shareViaChooser(String intentUrl) {
    if (!OfferUtils.isNotEmpty(intentUrl)) {
      return false;
    }
    try {
      // The text after the first colon holds the &-separated query, for example
      // "share:body=Hi%20there" gives "body=Hi%20there".
      String[] urlParts = intentUrl.split(":");
      if (urlParts.length > 0) {
        // An input with no colon gives a one-element array, so this index throws; the outer catch
        // then logs the error and returns false.
        String queryStringData = urlParts[1].trim();
        if (OfferUtils.isNotEmpty(queryStringData)) {
          String[] queryStrings = queryStringData.split("&");
          if (queryStrings.length > 0) {
            for (String queryString : queryStrings) {
              if (queryString.contains("body=")) {
                // URLDecoder also turns "+" into a space, so "body=Hi+there" decodes to "Hi
                // there".
                body = URLDecoder.decode(queryString.substring(queryString.indexOf("body=")
                        + "body=".length()), "UTF-8");
              }
              if (queryString.contains("file=")) {
                attachmentPath = URLDecoder.decode(queryString.substring(queryString.indexOf
                        ("file=")
                        + "file=".length()), "UTF-8");
              }
            }
          }
        }
      }
      // A remote attachment is downloaded first; a value that is not a valid URL is dropped, and
      // the share goes out with text only.
      if (OfferUtils.isNotEmpty(attachmentPath) && HttpClient.isValidUrl(attachmentPath)) {
        final String fileName = FileUtils.buildFileName(attachmentPath, "TELLALIN");
        // The download runs asynchronously, so true is returned before the share starts, and the
        // callbacks read body from the field when they fire.
        new DownloadFileTask(this.context, attachmentPath, fileName,
                FileUtils.getPvPath(), new DownloadFileTask.DownloadListener() {
          @Override
          public void onSuccess(Object responseObj) {
            String savedFilePath = (String) responseObj;
            // The download result is the local path, which sendShareIntent then hands to the media
            // scanner to obtain a shareable URI.
            sendShareIntent("", "", body, savedFilePath, null);
          }

          @Override
          public void onFailure(Object responseObj) {
            String responseData = (String) responseObj;
            LogHelper.logConcat("Failed to download attachment", responseData);
            // A failed download still shares the text, without the attachment.
            sendShareIntent("", "", body, null, null);
          }

          @Override
          public void onProgress(double progress) {

          }
        }).executeInParallel();
      } else {
        sendShareIntent("", "", body, null, null);
      }
      return true;
    } catch (Throwable t) {
      LogFileWriter.logException("Share App Chooser Failed", t);
    }
    return false;
  }

  /**
   * Shares the body and attachment parsed from the given URL through WhatsApp.
   */
  public boolean shareWhatsApp(String intentUrl) {
    if (!OfferUtils.isNotEmpty(intentUrl)) {
      return false;
    }
    try {
      // Set before parsing, so a later shareWhatsApp or a reused instance targets this package;
      // shareViaChooser and sendMail pass null and ignore it.
      packageName = "com.whatsapp";
      String[] urlParts = intentUrl.split(":");
      if (urlParts.length > 0) {
        // Parsing matches shareViaChooser: the &-separated keys after the first colon fill body
        // and attachmentPath.
        String queryStringData = urlParts[1].trim();
        if (OfferUtils.isNotEmpty(queryStringData)) {
          String[] queryStrings = queryStringData.split("&");
          if (queryStrings.length > 0) {
            for (String queryString : queryStrings) {
              if (queryString.contains("body=")) {
                body = URLDecoder.decode(queryString.substring(queryString.indexOf("body=")
                        + "body=".length()), "UTF-8");
              }
              if (queryString.contains("file=")) {
                attachmentPath = URLDecoder.decode(queryString.substring(queryString.indexOf
                        ("file=")
                        + "file=".length()), "UTF-8");
              }
            }
          }
        }
      }
      if (OfferUtils.isNotEmpty(attachmentPath) && HttpClient.isValidUrl(attachmentPath)) {
        final String fileName = FileUtils.buildFileName(attachmentPath, "TELLALIN");
        new DownloadFileTask(this.context, attachmentPath, fileName,
                FileUtils.getPvPath(), new DownloadFileTask.DownloadListener() {
          @Override
          public void onSuccess(Object responseObj) {
            String savedFilePath = (String) responseObj;
            // Passing packageName restricts both the text-only and the attachment share to that
            // app.
            sendShareIntent("", "", body, savedFilePath, packageName);
          }

          @Override
          public void onFailure(Object responseObj) {
            String responseData = (String) responseObj;
            LogHelper.logConcat("Failed to download attachment", responseData);
            sendShareIntent("", "", body, null, packageName);
          }

          @Override
          public void onProgress(double progress) {

          }
        }).executeInParallel();
      } else {
        sendShareIntent("", "", body, null, packageName);
      }
      return true;
    } catch (Throwable t) {
      LogFileWriter.logException("WhatsApp open Failed", t);
    }
    return false;
  }

  /**
   * Opens a standard email pre-filled with the address, subject and message body parsed from the given URL.
   */
  public boolean sendMail(String intentUrl) {
    // Parses a mailto-style string into recipient, subject, body and attachment, then sends an
    // rfc822 intent, after downloading a remote attachment first.
    if (!OfferUtils.isNotEmpty(intentUrl)) {
      return false;
    }
    try {
      String[] urlParts = intentUrl.split("\\?");
      if (urlParts.length > 0) {
        toAddress = URLDecoder.decode(urlParts[0].trim(), "UTF-8");
        if (urlParts.length > 1) {
          String queryStringData = urlParts[1].trim();
          if (OfferUtils.isNotEmpty(queryStringData)) {
            String[] queryStrings = queryStringData.split("&");

            if (queryStrings.length > 0) {
              for (String queryString : queryStrings) {
                if (queryString.contains("subject=")) {
                  // The value is everything after "subject=" in this piece, decoded, so
                  // "subject=Hi" gives "Hi".
                  subject = URLDecoder.decode(queryString.substring(queryString.indexOf("subject"
                          + "=")
                          + "subject=".length()), "UTF-8");
                }
                if (queryString.contains("body=")) {
                  body = URLDecoder.decode(queryString.substring(queryString.indexOf("body=")
                          + "body=".length()), "UTF-8");
                }
                if (queryString.contains("file=")) {
                  attachmentPath = URLDecoder.decode(queryString.substring(queryString.indexOf
                          ("file=")
                          + "file=".length()), "UTF-8");
                }
              }
            }
          }
        }
      }

      // Same download-then-send flow as shareViaChooser, with the recipient and subject carried
      // through to the callbacks.
      if (OfferUtils.isNotEmpty(attachmentPath) && HttpClient.isValidUrl(attachmentPath)) {
        final String fileName = FileUtils.buildFileName(attachmentPath, "TELLALIN");
        new DownloadFileTask(this.context, attachmentPath, fileName,
                FileUtils.getPvPath(), new DownloadFileTask.DownloadListener() {
          @Override
          public void onSuccess(Object responseObj) {
            String savedFilePath = (String) responseObj;
            sendShareIntent(toAddress, subject, body, savedFilePath, null);
          }

          @Override
          public void onFailure(Object responseObj) {
            String responseData = (String) responseObj;
            LogHelper.logConcat("Failed to download attachment", responseData);
            sendShareIntent(toAddress, subject, body, null, null);
          }

          @Override
          public void onProgress(double progress) {

          }
        }).executeInParallel();
      } else {
        sendShareIntent(toAddress, subject, body, null, null);
      }
      return true;
    } catch (Throwable t) {
      LogFileWriter.logException("Send Mail Failed", t);
    }
    return false;
  }

  /**
   * Receives the media scanner's content URI for the attachment, finishes the pending share intent
   * and opens it in a chooser.
   */
  private class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    private final ShareHelper shareHelper;
    private final Intent intent;

    ShareScanListener(ShareHelper shareHelper, Intent share) {
      this.shareHelper = shareHelper;
      this.intent = share;
    }

    @Override
    public void onScanCompleted(final String s, final Uri uri) {
      // Without an Activity there is no UI thread to post to, so the share is dropped without
      // notice.
      if (!(shareHelper.context instanceof Activity)) {
        return;
      }
      ((Activity) shareHelper.context).runOnUiThread(new ShareChooserRunnable(this, uri));
    }

    /**
     * Runs on the UI thread because scan callbacks arrive on another thread.
     */
    private class ShareChooserRunnable implements Runnable {
      private final ShareScanListener scanListener;
      private final Uri uri;

      ShareChooserRunnable(ShareScanListener shareScanListener, Uri uri) {
        scanListener = shareScanListener;
        this.uri = uri;
      }

      @Override
      public void run() {
        try {
          // The scanned content URI, not the file path, is what the receiving app reads the
          // attachment from.
          scanListener.intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
          scanListener.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // The chooser makes the user pick an app each time, even when a default handler exists;
          // with the ad activity, request code 100 is reused as in the other launchers.
          if (scanListener.shareHelper.context instanceof TellalinAdActivity) {
            ((TellalinAdActivity) (scanListener.shareHelper.context)).startActivityForResult(Intent
                            .createChooser(scanListener.intent, "Choose app to share"),
                    100);
          } else {
            scanListener.shareHelper.context.startActivity(Intent.createChooser(scanListener
                    .intent, "Choose app to share"));
          }
        } catch (Throwable t) {
          // A launch failure is reported to the user only as a toast, with no logging and no
          // fallback.
          ToastUtils.showToast(scanListener.shareHelper.context, "Share activity not found");
        }
      }
    }
  }
}
