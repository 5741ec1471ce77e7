/*
 * Plays vibration patterns in step with a media player's position. start parses a JSON object
 * mapping positions in milliseconds to comma-separated timing lists, then launches a handler
 * thread that runs VibrationLoop. That loop calls shouldVibrate, which matches the player's
 * current position against the pattern keys. The volatile flags are shared between that thread and
 * callers.
 */
package vibration;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;

import app.log.LogFileWriter;
import ads.request.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ProgressBarState {
    public final String patternJson;
    public final VibrationThread thread;

    /**
     * running ends the inner polling loop and active the outer one in VibrationLoop; playing must
     * be true for shouldVibrate to match.
     */
    public volatile boolean running = true;
    public volatile boolean playing = false;
    public volatile boolean active = true;

    /**
     * Filled in start before the thread is started; keys are positions and values are timings
     * passed to Vibrator.vibrate.
     */
    public HashMap<Long, long[]> patterns = new HashMap<Long, long[]>();
    public Vibrator vibrator;
    /**
     * Key chosen by the last matching shouldVibrate call, read by the loop to fetch its pattern.
     */
    public long vibratePosition;

    public class VibrationThread extends HandlerThread {

        public Handler handler;

        // Lets the vibration loop reach the enclosing state.
        final ProgressBarState owner = ProgressBarState.this;

        public VibrationThread(String dumpThreadName) {
            super(dumpThreadName);
        }

    }

    public ProgressBarState(String dumpThreadName, Context context, String patternJson) {
        this.thread = new VibrationThread(dumpThreadName);
        this.patternJson = patternJson;
    }

    public void start(Context context) {
        vibrator = (Vibrator) context.getSystemService("vibrator");
        // Without a usable vibrator nothing is parsed and no thread starts.
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                JSONObject json = new JSONObject(patternJson);
                Iterator<String> keyIt = json.keys();
                while(keyIt.hasNext()){
                    String key = keyIt.next();
                    String timeString = json.optString(key, "");
                    // For example "1000": "0,200,100,200" becomes key 1000 with timings 0, 200,
                    // 100, 200; parts rejected by isUsable stay 0, and a value of only commas
                    // splits to an empty array and is skipped.
                    String[] timeArray = timeString.split(",");
                    if(timeArray.length > 0){
                        long[] longTimes = new long[timeArray.length];
                        for(int i = 0; i < timeArray.length; i++) {
                            if(StringUtils.isUsable(timeArray[i])){
                                longTimes[i] = Long.parseLong(timeArray[i].trim());
                            }
                        }
                        patterns.put(Long.parseLong(key.trim()), longTimes);
                    }
                }

                // A parse failure above jumps to the catch, so the thread starts only after every
                // entry parsed.
                thread.start();
                if(thread.handler == null){
                    // getLooper waits until the started thread has prepared its looper, which is
                    // why the handler is made after start.
                    thread.handler = new Handler(thread.getLooper());
                }
                thread.handler.post(new VibrationLoop(thread));
            } catch (Throwable e) {
                LogFileWriter.logException("", e);
            }
        } else {
            LogFileWriter.logError("Vibrator is not supported by hardware");
        }
    }

    /**
     * Must hold a live player, with playing true, or shouldVibrate returns false.
     */
    public WeakReference<MediaPlayer> mediaPlayerRef;

    public static boolean shouldVibrate(ProgressBarState self){
        boolean should = false;
        try {
            if (self.playing && self.mediaPlayerRef != null && self.mediaPlayerRef.get() != null) {
                int curPosition = self.mediaPlayerRef.get().getCurrentPosition();

                Iterator<Long> keyIt = self.patterns.keySet().iterator();
                while(keyIt.hasNext()){
                    long pos = keyIt.next();
                    // A key within 50 ms either side matches, so at position 1030 key 1000
                    // matches; if several keys are in range, HashMap order decides which one wins.
                    if(Math.abs(pos - curPosition) <= 50){
                        self.vibratePosition = pos;
                        should = true;
                        LogFileWriter.logDebug("a.a.e.v.a vibrate now : cur " + curPosition + " vibratePos " + pos);
                        break;
                    }
                }
            }
        } catch (Throwable e){
            LogFileWriter.logException("MediaPlayer not available", e);
            // A failure reading the player turns playback off and drops the reference, so later
            // calls return false until both are set again.
            self.playing = false;
            self.mediaPlayerRef = null;
        }
        return should;
    }

}
