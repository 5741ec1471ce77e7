/*
 * Base cursor adapter that keeps a layout resource for normal and drop-down rows, plus an inflater
 * taken from the context.
 */
package cursor;

import androidx.cursoradapter.widget.CursorAdapter;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;

public abstract class InflatingCursorAdapter extends CursorAdapter {

    public int dropDownLayout;
    public int layoutResource;
    public LayoutInflater inflater;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        layoutResource = layout;
        // The drop-down layout starts as the main layout; subclasses may reassign the public
        // field.
        dropDownLayout = layout;
        inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
}
