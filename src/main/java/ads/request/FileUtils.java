/*
 * Helpers for cached ad files on local storage. They build a hidden, hashed file name from a URL
 * and an ad unit, and resolve a cache folder under the external cache when storage is mounted, or
 * the internal cache otherwise. Other helpers check, list, copy and delete files there, and
 * compose per-app folder names. getCachedFilePath and isFileCached both join such a folder with
 * buildFileName, so a file saved under one URL and ad unit is found again by the same pair.
 */
package ads.request;

import android.content.Context;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.vast.MessageBuilder;
import exception.AdException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {


    /**
     * Returns true only when the file existed and was deleted. A missing file gives false without
     * logging; a failed delete is logged and also gives false.
     */
    public static boolean deleteFileIfExists(String p_path) {
        boolean status = false;

        File video = new File(p_path);

        if (video.exists()) {
            if (video.delete()) {
                status = true;

            } else {
                LogFileWriter.logError("Could not delete file " + p_path);
            }
        }

        return status;
    }



    public static String buildFileName(String url, String adunit) {

        String fileName = "";

        if (OfferUtils.isNotEmpty(url)) {

            try {
                url = URLDecoder.decode(url, "UTF-8");
                String ext = getFileExtension(url);
                // Every ad unit containing NIMBO collapses to NIMBO, so those units share one
                // cached file per URL.
                if (adunit.contains("NIMBO")) {
                    adunit = "NIMBO";
                }

                fileName = "." + StringUtils.md5(url) + "_" + adunit + ext;


            } catch (UnsupportedEncodingException | AdException e) {
                LogFileWriter.logException("", e);
            }
        }

        return fileName;
    }

    /**
     * Takes everything from the last dot, trims it, then cuts at the first ?, & or $. Example:
     * "clip.mp4?x=1" gives ".mp4?x=1", then ".mp4". A URL without a dot gives an empty string.
     */
    public static String getFileExtension(String url) {

        String ext = "";
        String tmp;

        if (url.contains(".")) {
            tmp = url.substring(url.lastIndexOf("."));
            ext = tmp.trim();
        }

        if (OfferUtils.isNotEmpty(ext)) {
            ext = ext.split("[?&$]")[0];
        }

        return ext;
    }


    /**
     * Builds the path of the cached file for the given URL and ad unit.
     */
    public static String getCachedFilePath(Context context, String url, String adunit, String cachePath) {

        StringBuilder file = new StringBuilder();
        String fileName = FileUtils.buildFileName(url, adunit);

        // External cache is chosen only when storage is mounted and the directory is available;
        // the folder itself is not created here.
        if (DeviceInfo.isExternalStorageMounted() && context.getExternalCacheDir() != null) {

            file.append(context.getExternalCacheDir().getPath())
                    .append("/").append(cachePath).append("/")
                    .append(fileName);

        } else {

            file.append(context.getCacheDir())
                    .append("/").append(cachePath).append("/")
                    .append(fileName);
        }

        return file.toString();

    }

    /**
     * Copies in 4096-byte chunks. The loop ends at end of stream or after the first read shorter
     * than the buffer. An IOException is logged and gives false. Each stream is closed in its own
     * try, so a failure closing the input still closes the output.
     */
    public static boolean copyFile(File src, File target) {
        FileInputStream fin = null;
        OutputStream fout = null;

        try {
            fin = new FileInputStream(src);
            fout = new FileOutputStream(target);

            byte[] buff = new byte[4096];
            int bytesRead;
            while ((bytesRead = fin.read(buff)) != -1) {
                fout.write(buff, 0, bytesRead);
                if (bytesRead < 4096)
                    break;
            }
            return true;


        } catch (IOException e) {
            LogFileWriter.logException("", e);
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    LogFileWriter.logException("", e);
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    LogFileWriter.logException("", e);
                }
            }
        }
        return false;
    }





    /**
     * Creates the folder when missing and returns its path either way; a failed mkdirs is not
     * reported. On an exception the path built so far, possibly an empty string, is returned.
     */
    public static String getCacheFolderPath(Context mContext, String cacheFolderName) {

        String filePath = "";

        try {

            if (DeviceInfo.isExternalStorageMounted() && mContext.getExternalCacheDir() != null) {
                filePath = mContext.getExternalCacheDir().getPath() + "/" + cacheFolderName;
            } else {
                filePath = mContext.getCacheDir() + "/" + cacheFolderName;
            }

            if (OfferUtils.isNotEmpty(filePath)) {
                File cachedFile = new File(filePath);
                if (!cachedFile.exists()) {
                    if (cachedFile.mkdirs()) LogFileWriter.logError("Folder Created ! " + filePath);
                }
            }

        } catch (Exception error) {
            LogFileWriter.logException("error getting file path: ", error);
        }

        return filePath;

    }


    /**
     * Creates the cache folder if it does not exist and lists the names of the files in it.
     */
    public static List<String> listFolderFiles(Context mContext, String localCache) throws AdException {

        try {
            File cachedFile;

            if (DeviceInfo.isExternalStorageMounted() && mContext.getExternalCacheDir() != null) {

                String cachePath = mContext.getExternalCacheDir().getPath() + "/" + localCache;
                cachedFile = new File(cachePath);

            } else {
                cachedFile = new File(mContext.getCacheDir().getPath() + "/" + localCache);
            }

            //IF IT DOES NOT EXIST; CREATE THE CACHE FOLDER
            if (!cachedFile.exists()) {
                if (!cachedFile.mkdirs()) {

                    // This AdException is caught by the outer catch and rethrown with the generic
                    // message.
                    throw new AdException("Could not create the videos folder!!.");
                }
            }


            if (cachedFile.isDirectory()) {
                String[] files = cachedFile.list();
                // Names are bare file names without the folder. A non-empty folder returns a
                // fixed-size list backed by the array; an empty folder falls through to a new
                // empty list.
                if (files.length > 0) {
                    return Arrays.asList(files);
                }
            }


        } catch (Exception e) {
            LogFileWriter.logException("", e);
            throw new AdException("Exception in getting files !");
        }

        return new ArrayList<String>();
    }

    /**
     * Each of these folder names combines a .Nimbo/ prefix tag with the current app id, so cached
     * content is kept apart per app id.
     */
    public static String getArchivePath() {
        return MessageBuilder.create(".Nimbo/AR_").append(TellalinManager.getInstance().appId).toString();
    }

    public static String getIgaPath() {
        return MessageBuilder.create(".Nimbo/IGA_").append(TellalinManager.getInstance().appId).toString();
    }

    public static String getPiPath() {
        return MessageBuilder.create(".Nimbo/PI_").append(TellalinManager.getInstance().appId).toString();
    }



    public static String getPvPath() {
        return MessageBuilder.create(".Nimbo/PV_").append(TellalinManager.getInstance().appId).toString();
    }

    /**
     * Failures, including a failed listing, are logged and swallowed, so clearing never throws.
     */
    public static void clearFolder(Context context, String path) {

        try {
            List<String> filesList = FileUtils.listFolderFiles(context, path);
            if (!filesList.isEmpty()){
                for (String fileName : filesList) {
                    File dir = new File(fileName);
                    // For a directory entry only its direct children are deleted, each result
                    // logged; the directory itself stays.
                    if (dir.isDirectory()) {
                        String[] children = dir.list();
                        for (String child : children) {
                            LogFileWriter.logError("Delete :: " + child + " :: " + new File(dir, child).delete());
                        }
                    } else {
                        if(dir.exists())
                        if (!dir.delete()) LogFileWriter.logError("Could not delete file " + dir);
                    }
                }
            }
        } catch (Exception e) {
            LogFileWriter.logException("", e);
        }
    }

    /**
     * Reports true only for an existing, readable regular file at the folder plus built name; the
     * folder is created if missing. An empty built name points at the folder itself, which fails
     * isFile, so the result is false. Any error also gives false.
     */
    public static boolean isFileCached(Context mContext, String mUrl, String mAdunit, String cacheFolderName) {

        try {

            String path = FileUtils.getCacheFolderPath(mContext, cacheFolderName)
                    + "/"
                    + FileUtils.buildFileName(mUrl, mAdunit);

            File file = new File(path);
            return file.exists() && file.isFile() && file.canRead();

        } catch (Throwable e) {
            LogFileWriter.logInfo("File is not cached earlier. Stream It.");
            return false;
        }
    }
}
