/*
 * Polls on the vibration thread and fires the pattern whose position matches the player, sleeping
 * 10 ms between checks.
 */
package vibration;

import android.annotation.SuppressLint;

import app.log.LogFileWriter;

public class VibrationLoop implements Runnable{

    public final ProgressBarState.VibrationThread thread;

    public VibrationLoop(ProgressBarState.VibrationThread thread) {
        this.thread = thread;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run() {
        while (thread.owner.active) {
            while (thread.owner.running) {
                int sleepTime = 10;
                try {
                    if (thread.owner.vibrator != null && ProgressBarState.shouldVibrate(thread.owner)) {
                        long[] pattern = thread.owner.patterns.get(thread.owner.vibratePosition);
                        // A repeat index of -1 plays the pattern once.
                        thread.owner.vibrator.vibrate(pattern, -1);
                        for (int i = 0; i < pattern.length; i++) {
                            // Sleeping through the whole pattern keeps the same key, still within
                            // 50 ms, from firing again mid-pattern; [0,200,100,200] gives 510 ms.
                            sleepTime += pattern[i];
                        }
                    }
                } catch (Throwable e) {
                    LogFileWriter.logException("a.a.e.v.a thread crash ", e);
                    // After an error the loop skips the sleep and checks again at once.
                    continue;
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (Throwable ignore) { }
            }
        }
    }
}
