package listener;

import android.database.ContentObserver;
import android.os.Handler;

/** Watches the system settings (the media volume among them) and tells the player's callback. */
public class VolumeContentObserver extends ContentObserver {
    /** The video view's side: match the player's mute state to the volume. */
    public interface Callback {
        void syncMuteState();
    }

    /** The 360 player's side: the volume changed. */
    public interface SettingsObserverCallback {
        void onVolumeChanged();
    }

    /**
     * Both constructors reduce their callback to this one runnable, so onChange need not know
     * which kind it holds.
     */
    private final Runnable onSettingsChanged;

    public VolumeContentObserver(Handler handler, Callback callback) {
        super(handler);
        // A null callback throws here, because the method reference binds its receiver at once.
        onSettingsChanged = callback::syncMuteState;
    }

    public VolumeContentObserver(Handler handler, SettingsObserverCallback callback) {
        super(handler);
        onSettingsChanged = callback::onVolumeChanged;
    }

    @Override
    public void onChange(boolean selfChange) {
        onSettingsChanged.run();
    }
}
