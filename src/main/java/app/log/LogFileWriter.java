/*
 * Appends log messages to a per-app text file and mirrors them to Android Logcat. The level
 * methods and logException act only when enabled is set, and they all funnel into writeLog.
 * writeLog does not check the flag itself, and it creates the file and fills packageName lazily
 * once the manager singleton holds a context. writeTrackerLog and createTrackerLogFile keep a
 * second file of raw strings with no prefix.
 */
package app.log;

import android.content.Context;
import android.util.Log;

import app.core2.TellalinManager;

import ads.request.DeviceInfo;
import ads.request.OfferUtils;
import ads.request.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class LogFileWriter {
    /**
     * Defaults to false, so nothing reaches the file or Logcat until a caller sets it;
     * canExportLog and the create methods ignore it.
     */
    public static boolean enabled;
    public static String packageName;
    /**
     * Cached main log file; it stays null until writeLog creates it, and canExportLog reports
     * false while it is null.
     */
    public static File logFile;
    public static File trackerLogFile;

    static {
        // Starts empty so the isNotEmpty check in writeLog replaces it with the app's package name
        // on the first write that has a context.
        packageName = "";
    }

    public static void logDebug(String message) {
        if (enabled) {
            writeLog(message);
            Log.d("[POKKT-LOG][v8.0.0][p1]", message);
        }
    }

    public static void logInfo(String message) {
        if (enabled) {
            writeLog(message);
            Log.i("[POKKT-LOG][v8.0.0][p1]", message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            writeLog(message);
            Log.e("[POKKT-LOG][v8.0.0][p1]", message);
        }
    }

    public static void logException(String message, Throwable exception) {
        if (enabled) {
            // The file entry is the message followed directly by the stack trace with no
            // separator, e.g. "Load failed" with an IOException gives "Load
            // failedjava.io.IOException" and then the frames.
            StringWriter sw = new StringWriter();
            sw.write(message);
            if (exception != null) {
                exception.printStackTrace(new PrintWriter(sw));
            }
            writeLog(sw.toString());
            Log.e("[POKKT-LOG][v8.0.0][p1]", message, exception);
        }
    }

    public static void logThrowable(Throwable throwable) {
        logException("", throwable);
    }

    /**
     * True only for a non-null context whose chosen storage is usable and a logFile that is
     * already set. Internal storage always counts and external only when mounted. It never creates
     * the file itself.
     */
    public static boolean canExportLog(Context context, boolean isInternalStorage) {
        if (context == null) {
            Log.d("[POKKT-LOG][v8.0.0][p1]", "Null context");
            return false;
        } else if (isInternalStorage || DeviceInfo.isExternalStorageMounted()) {
            if (logFile == null) {
                Log.e("[POKKT-LOG][v8.0.0][p1]", "Could not export log as log file is not initialized yet !!");
                return false;
            }
            return true;
        } else {
            Log.d("[POKKT-LOG][v8.0.0][p1]", "Unable To Write To External Storage. No Permission.");
            return false;
        }
    }

    public static void writeLog(String logString) {
        BufferedWriter bufferedWriter = null;
        try {
            // Without a context, a previously set logFile is still written to, but the file cannot
            // be created and packageName stays as it is.
            if (TellalinManager.getInstance().getContext() != null) {
                if (logFile == null) {
                    logFile = createLogFile(TellalinManager.getInstance().getContext());
                }
                if (!OfferUtils.isNotEmpty(packageName)) {
                    packageName = TellalinManager.getInstance().getContext().getPackageName();
                }
            }
            if (logFile != null) {
                // Append mode with one open and close per entry, so no handle is held between
                // calls.
                bufferedWriter = new BufferedWriter(new FileWriter(logFile, true));
                // Entry layout is millis, space, package, space, message, then an empty line, e.g.
                // "1234 com.example.app Ready".
                bufferedWriter.write(new StringBuilder(String.valueOf(System.currentTimeMillis())).append(" ").append(packageName).append(" ").append(logString).toString());
                bufferedWriter.newLine();
                bufferedWriter.newLine();
                bufferedWriter.flush();
                bufferedWriter.close();
            }
        } catch (Exception e) {
            // Writing the log file must never disturb the caller.
        } catch (Throwable th) {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                }
            }
            // Throwables that are not Exceptions, such as OutOfMemoryError, are rethrown after the
            // writer is closed.
            throw th;
        }
        if (bufferedWriter != null) {
            try {
                bufferedWriter.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Uses the external cache directory when storage is mounted and the context has one, otherwise
     * the internal files directory, with the app id in the file name. Returns null for an empty
     * app id or a failed creation.
     */
    public static File createLogFile(Context context) {
        File file = null;
        try {
            String appId = TellalinManager.getInstance().appId;
            // With no app id, logFile stays null, so writeLog drops entries and retries creation
            // on each call.
            if (OfferUtils.isNotEmpty(appId)) {
                if (!DeviceInfo.isExternalStorageMounted() || context.getExternalCacheDir() == null) {
                    if (context != null) {
                        file = new File(context.getFilesDir().getAbsolutePath() + "/pokktlogs_" + appId + ".txt");
                    }
                } else {
                    file = new File(context.getExternalCacheDir().getAbsolutePath() + "/pokktlogs_" + appId + ".txt");
                }
            }
            if (file == null) {
                return file;
            }
            if (!(file.exists() || file.createNewFile())) {
                return null;
            }
        } catch (Exception e) {
            // On an exception the File built so far is returned; it may be null or may not exist
            // on disk.
            Log.e("[POKKT-LOG][v8.0.0][p1]", e.getMessage(), e);
        }
        return file;
    }

    /**
     * Same append pattern as writeLog, but gated by enabled itself and written with no timestamp
     * or package prefix.
     */
    public static void writeTrackerLog(String logString) {
        if (enabled) {
            BufferedWriter bufferedWriter = null;
            try {
                // A failed creation leaves trackerLogFile null, so each later call tries again.
                if (!(TellalinManager.getInstance().getContext() == null || trackerLogFile != null)) {
                    trackerLogFile = createTrackerLogFile(TellalinManager.getInstance().getContext());
                }
                if (trackerLogFile != null) {
                    bufferedWriter = new BufferedWriter(new FileWriter(trackerLogFile, true));
                    bufferedWriter.write(logString);
                    bufferedWriter.newLine();
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
            } catch (Exception e) {
                // Writing the tracker log must never disturb the caller.
            } catch (Throwable th) {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                    }
                }
                throw th;
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Same directory choice as createLogFile with a different file name, but it logs when no File
     * could be built.
     */
    public static File createTrackerLogFile(Context context) {
        File file = null;
        try {
            String appId = TellalinManager.getInstance().appId;
            if (OfferUtils.isNotEmpty(appId)) {
                if (!DeviceInfo.isExternalStorageMounted() || context.getExternalCacheDir() == null) {
                    if (context != null) {
                        file = new File(context.getFilesDir().getAbsolutePath() + "/tellalinTrackerlogs_" + appId + ".txt");
                    }
                } else {
                    file = new File(context.getExternalCacheDir().getAbsolutePath() + "/tellalinTrackerlogs_" + appId + ".txt");
                }
            }
            if (file == null) {
                Log.e("[POKKT-LOG][v8.0.0][p1]", "Could not create tracker log file");
                return null;
            } else if (file.exists() || file.createNewFile()) {
                return file;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("[POKKT-LOG][v8.0.0][p1]", e.getMessage(), e);
            return file;
        }
    }
}
