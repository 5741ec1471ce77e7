package app.overlay;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Ad layout whose player view is a GLSurfaceView.
 */
public class SurfacePlayerLayout extends AdView2
{
    /**
     * holder of the GLSurfaceView created in {@link #getTellalinPlayerView()}
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Constructor
     * @param context Context of the Activity
     */
    public SurfacePlayerLayout(Context context)
    {
        super(context);

    }

    /**
     * Runs inside the AdView2 constructor, before this class's own fields are initialised.
     * surfaceHolder must keep no field initializer, or it would overwrite the holder set here.
     */
    @Override
    public View getTellalinPlayerView () {
        GLSurfaceView view = new GLSurfaceView(context);
        surfaceHolder = view.getHolder();
        view.setId(1013);
        return view;
    }

    @Override
    public SurfaceHolder getTellalinSurfaceholder() {
        return surfaceHolder;
    }
}
