/*
 * Extends ArrayAdapter so that each row the parent class builds is adjusted after inflation or
 * reuse. Its height is set to wrap content and ellipsizing is turned off, so long names use as
 * many lines as they need.
 */
package ads.request;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter whose rows wrap their text to full height instead of ellipsizing it.
 */
public class DirectoryAdapter extends ArrayAdapter<String> {
    public DirectoryAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // Rows whose root view is not a TextView are returned unchanged; recycled rows come
        // through here again, so the settings are reapplied each time.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            text.setEllipsize(null);
        }

        return view;
    }

}
