package mraid;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ads.request.FileUtils;
import ads.request.OfferUtils;
import app.log.LogFileWriter;
import settings.SettingsStore;

/**
 * The scripts and page templates ads run with. The MRAID script is fetched when a campaign needs
 * it; the HTML wrappers and the measurement service script are read from the copies the SDK
 * downloaded at start-up.
 */
public final class MraidScriptResource {
    /**
     * Each field set here falls back to empty whenever its cached copy is missing or unreadable.
     */
    public static String script = "";
    public static String html = "";
    public static String vpaidHtml = "";
    public static String omidScript = "";
    public static String omidJsServiceContent = "";

    /** The HTML wrapper video ads play in. */
    public static void prepareResources(Context context) {
        html = readCached(context, SettingsStore.getInstance(context).getPrimaryFileUrl());
    }

    /** The wrapper VPAID ads run in. */
    public static void loadResources(Context context) {
        vpaidHtml = readCached(context, SettingsStore.getInstance(context).getSecondaryFileUrl());
    }

    /** The measurement service script, when the server names one and a copy is cached. */
    public static void checkResources(Context context) {
        omidJsServiceContent = readCached(context, SettingsStore.getInstance(context).preferences.getString("om_js_service_path", ""));
        // Both fields get the same text.
        omidScript = omidJsServiceContent;
    }

    private static String readCached(Context context, String url) {
        // With no url, or nothing cached for it, the result is empty and no file is opened.
        if (!OfferUtils.isNotEmpty(url) || !FileUtils.isFileCached(context, url, "TELLALIN", FileUtils.getPiPath())) {
            return "";
        }
        File file = new File(FileUtils.getCacheFolderPath(context, FileUtils.getPiPath()), FileUtils.buildFileName(url, "TELLALIN"));
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // One read may return fewer bytes than asked, so this loops. It stops early at end of
            // file, and only the bytes actually read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Always decoded as UTF-8, whatever encoding the file declares.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogFileWriter.logException("Could not read " + file, e);
            return "";
        }
    }
}
