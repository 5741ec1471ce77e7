/*
 * Filters a search suggestions adapter. performFiltering queries up to 50 suggestions for the
 * typed text, publishResults hands the new cursor to the adapter, and convertResultToString
 * renders a chosen row through it. The source is held as a FilterOwner but cast to
 * SuggestionsAdapter and CursorAdapterBase, so it must be both.
 */
package cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

import java.util.Objects;

public class SuggestionFilter extends Filter {
    public FilterOwner source;

    public SuggestionFilter(FilterOwner filter) {
        source = filter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        FilterOwner fo = source;
        Cursor cursor = (Cursor) resultValue;
        return ((SuggestionsAdapter)fo).convertToString(cursor);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = null;

        SuggestionsAdapter adapter = (SuggestionsAdapter) source;
        Objects.requireNonNull(adapter);
        String query = constraint == null ? "" : constraint.toString();
        // Queries only while the search view and its window are both visible; otherwise the result
        // is empty.
        if (adapter.mSearchView.getVisibility() == View.VISIBLE
                && adapter.mSearchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = adapter.getSearchManagerSuggestions(adapter.mSearchable, query, 50);
                if (cursor != null) {
                    // The count is discarded. Calling it here makes the cursor's row counting
                    // happen on the filtering thread, and a failure there is caught below.
                    cursor.getCount();
                } else  {
                    cursor = null;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        FilterOwner fo = source;

        Cursor oldCursor = ((CursorAdapterBase)fo).cursor;
        // An empty result, or the cursor already shown, leaves the adapter unchanged, so a failed
        // query keeps the previous suggestions.
        if (results.values != null && results.values != oldCursor) {
            Cursor cursor = (Cursor)results.values;
            SuggestionsAdapter adapter = (SuggestionsAdapter) fo;
            adapter.changeCursor(cursor);
        }
    }

    public interface FilterOwner {
    }
}
