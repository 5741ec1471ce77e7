/*
 * Turns a command URL into a map that holds the command name under the key command plus its
 * parameters. It returns null when the URL names an unknown command, lacks a required parameter or
 * has a plain parameter without '='. The same class also gives fixed answers for several callback
 * interfaces: wall-clock time, a log line when a task fails, and a reward amount of one. It keeps
 * no state, and the constructor ignores its argument.
 */
package util;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.internal.zas;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.ads.zzaph;
import com.google.android.gms.internal.ads.zzapj;
import com.google.android.gms.internal.ads.zzapx;
import com.google.android.gms.internal.ads.zzfjm;
import com.google.android.gms.internal.ads.zzfjv;
import com.google.android.gms.internal.ads.zzget;
import com.google.android.gms.internal.ads.zzgew;
import com.google.android.gms.internal.firebase_auth_api.zzzz;
import com.google.android.gms.internal.firebase_messaging.zzf;
import com.google.android.gms.tasks.OnFailureListener;

import app.log.LogFileWriter;

import clock.CommandListener;

import sms.GmsLoggers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import camera.CameraUpdate;

import org.json.JSONObject;

public class AdCommandHandler implements RewardItem, zas, zzapj, zzget, zzgew, zzfjm, zzfjv, zzzz, OnFailureListener, zzf, CommandListener {
    public AdCommandHandler(int i) {
    }

    @Override // clock.CommandListener
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Example: if the text after the first eight characters is resize?x=1&y=2, the value after the
     * first '=' is 1&y=2, which is not JSON, so the fallback yields x=1 and y=2 and the result is
     * command=resize, x=1, y=2. Without a '?', the whole text is the command with no parameters,
     * so close gives command=close while open gives null.
     */
    public Map<String, String> parseCommandUrl(String commandUrl) {
        LogFileWriter.logDebug("parseCommandUrl " + commandUrl);
        // Drops exactly eight leading characters without checking them; a shorter string throws
        // StringIndexOutOfBoundsException.
        String command = commandUrl.substring(8);
        Map hashMap = new HashMap();
        // Text before '?' is the command, after it the parameters.
        int index = command.indexOf('?');
        if (index != -1) {
            String currentParamName = command.substring(0, index);
            String params = command.substring(index + 1);
            try {
                // Everything after the first '=' is taken as the value, normally a JSON object.
                String currentParamValue = params.substring(params.indexOf('=') + 1);
               // The calendar event text is kept raw under eventJSON instead of being split into
               // keys.
               if("createCalendarEvent".equals(currentParamName)) {
                    hashMap.put("eventJSON", currentParamValue);
                } else {
                    // Each top-level key is stored through optString, so numbers and nested
                    // objects arrive as text; a parse failure throws before any key is stored, so
                    // the fallback starts from an empty map.
                    JSONObject messageObject = new JSONObject(currentParamValue);
                    Iterator iterator = messageObject.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        hashMap.put(key, messageObject.optString(key));
                    }
                }
            } catch (Throwable e) {
                LogFileWriter.logError("There is no JSON object. Trying normal params finding if any");
                // Fallback for plain key=value pairs; a pair without '=' makes this method return
                // null.
                for (String param : params.split("&")) {
                    int indexOfEqualsSign = param.indexOf('=');
                    if (indexOfEqualsSign == -1) {
                        LogFileWriter.logError("command URL " + commandUrl + " has a parameter without a value");
                        return null;
                    }
                    hashMap.put(param.substring(0, indexOfEqualsSign), param.substring(indexOfEqualsSign + 1));
                }
            }
            // The name before the '?' becomes the command whichever parsing path ran.
            command = currentParamName;
        }     String error;
        // The name must exactly match one of these 17 commands, case included.
        if (!Arrays.asList(new String[]{"close", "createCalendarEvent", "expand", "open", "playVideo", "playAudio", "openCamera", "resize", "setOrientationProperties", "setResizeProperties", "storePicture", "useCustomClose", "setShakeProperties", "setTiltProperties", "setHeadingProperties", "setLocationProperties", "unload"}).contains(command)) {
            error = "command " + command + " is unknown";
        } else {
            boolean hasParams;
            // Most commands accept either their named key or a generic params key; the sensor
            // commands need any one of properties, interval or intensity, and the rest, such as
            // close, expand, resize or unload, need none.
            if("createCalendarEvent".equals(command)) {
                hasParams = hashMap.containsKey("eventJSON") || hashMap.containsKey("params");
            } else if("open".equals(command) || "playVideo".equals(command) || "playAudio".equals(command) || "storePicture".equals(command)) {
                hasParams = hashMap.containsKey("url") || hashMap.containsKey("params");
            } else if("setOrientationProperties".equals(command)) {
                hasParams = hashMap.containsKey("allowOrientationChange") && hashMap.containsKey("forceOrientation");
            } else if("setResizeProperties".equals(command)) {
                // True only when width, height, offsetX, offsetY, customClosePosition and
                // allowOffscreen are all present.
                hasParams = !hashMap.containsKey("width") || !hashMap.containsKey("height") || !hashMap.containsKey("offsetX") || !hashMap.containsKey("offsetY") || !hashMap.containsKey("customClosePosition") || !hashMap.containsKey("allowOffscreen") ? false : true;
            } else if("useCustomClose".equals(command)) {
                hasParams = hashMap.containsKey("useCustomClose") || hashMap.containsKey("params");
            } else {
                hasParams = "setShakeProperties".equals(command) || "setTiltProperties".equals(command) || "setHeadingProperties".equals(command) || "setLocationProperties".equals(command) ? hashMap.containsKey("properties") || hashMap.containsKey("interval") || hashMap.containsKey("intensity") : true;
            }
            if(hasParams) {
                HashMap result = new HashMap();
                result.put("command", command);
                // putAll runs after command is stored, so a parameter named command replaces it.
                result.putAll(hashMap);
                return result;
            }
            error = "command URL " + commandUrl + " is missing parameters";
        }
        LogFileWriter.logError(error);
        return null;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exception) {
        Logger logger = GmsLoggers.logger;
        String message = String.valueOf(exception.getMessage());
        // String.valueOf turns a null message into the text null; only an empty message logs the
        // prefix alone.
        logger.b(message.length() != 0 ? "SmsRetrieverClient failed to start: ".concat(message) : new String("SmsRetrieverClient failed to start: "));
    }

    @Override // com.google.android.gms.ads.rewarded.RewardItem
    public int getAmount() {
        return 1;
    }

    @Override // com.google.android.gms.ads.rewarded.RewardItem
    public String getType() {
        return "";
    }

    @Override // com.google.android.gms.internal.ads.zzapj
    public zzaph[] zza() {
        return new zzaph[]{new zzapx(0)};
    }

    public void setCameraPosition(CameraUpdate update, float x, float y, float z) {
        throw null;
    }
}
