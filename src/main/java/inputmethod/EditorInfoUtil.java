/*
 * Helpers for editor text state. One tests for a surrogate at a character position. The other
 * stores surrounding text and selection into EditorInfo extras under the AndroidX EditorInfoCompat
 * keys.
 */
package inputmethod;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public final class EditorInfoUtil {
    public static final String[] EMPTY_STRING_ARRAY = new String[] {};

    /**
     * Type 0 tests for a low surrogate and 1 for a high surrogate; any other type returns false.
     * The index must lie within the sequence.
     */
    public static boolean isSurrogateAt(CharSequence charSequence, int index, int type) {
        if (type != 0) {
            return type == 1 && Character.isHighSurrogate(charSequence.charAt(index));
        }
        return Character.isLowSurrogate(charSequence.charAt(index));
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence newSurroundingText, int selectionHead, int selectionEnd) {

        if (editorInfo.extras == null) {
            // Created on demand so the puts below never hit a null bundle.
            editorInfo.extras = new Bundle();
        }

        // Copied into a new SpannableStringBuilder, so the stored text is a separate object from
        // the caller's; null is stored as null.
        SpannableStringBuilder surroundingText = newSurroundingText != null
                ? new SpannableStringBuilder(newSurroundingText)
                : null;

        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", surroundingText);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
