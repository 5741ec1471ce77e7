package viewability;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import session.PlaybackCallback;

/**
 * Viewability tracking for the ad on screen: the accelerometer tells whether the device is in a
 * hand (it moves now and then) or lies still for longer than the pause the server allows.
 */
public class AdSessionHolder implements SensorEventListener {
    public static AdSessionHolder instance;

    public long startTime;
    public SensorManager sensorManager;
    public long vtPause;
    public int trackingState = -1;
    public long lastMovement;
    public PlaybackCallback session;
    public Object listener;
    public boolean timerRunning;
    public boolean isActive;
    public int rotation;
    public int lastPosition;
    public int currentState = -1;
    public int targetState = -1;
    private final float[] last = new float[3];

    /** 1 while the device moved within the allowed pause, 0 once it has lain still longer. */
    public int getTrackingState() {
        // Counts from the later of start and last movement, so a fresh start has the full pause
        // before any sensor event. With vtPause 3000 and movement 2000 ms ago, the state is 1.
        long since = System.currentTimeMillis() - Math.max(startTime, lastMovement);
        return since <= vtPause ? 1 : 0;
    }

    /** The tracking state of the ad playing now, -1 with none. */
    public int getCurrentState() {
        return session == null ? -1 : getTrackingState();
    }

    public int getPosition() {
        return lastPosition;
    }

    /**
     * startTime and lastMovement stay as they are; the next sensor event recomputes trackingState.
     */
    public void reset() {
        session = null;
        timerRunning = false;
        trackingState = -1;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // last starts at zeros, so the first event almost always counts as movement.
        float moved = 0;
        for (int i = 0; i < 3; i++) {
            moved += Math.abs(event.values[i] - last[i]);
            last[i] = event.values[i];
        }
        // The summed change over three axes must exceed 0.5, so small jitter isn't movement.
        if (moved > 0.5f) {
            lastMovement = System.currentTimeMillis();
        }
        trackingState = getTrackingState();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
