/*
 * A frame layout base for native ad hosts; subclasses supply player teardown and scroll and touch
 * handling.
 */
package player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a native ad's player fragment is put in. */
public abstract class AdLayoutBase extends FrameLayout {
    public final Context context;
    /**
     * Starts false and is not set by this class; whoever attaches or detaches the layout has to
     * keep it current.
     */
    public boolean isAttached;

    public AdLayoutBase(Context context) {
        super(context);
        this.context = context;
    }

    public AdLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public abstract void destroyPlayer();

    public abstract void setScrollListener();

    public abstract void setTouchListener();
}
