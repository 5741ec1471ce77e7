package app.mraid.ui;

import android.view.MotionEvent;
import android.view.View;

import com.mopub.mraid.MraidController;

// Consumes every touch event without passing it through.
public class MraidTouchConsumer implements View.OnTouchListener {
     /**
      * The controller argument is accepted but never stored or used.
      */
     public MraidTouchConsumer(MraidController controller) {}

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks each event handled, so it is not passed on.
        return true;
    }
}
