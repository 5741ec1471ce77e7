/*
 * Wraps an InputConnection so committed content goes to a listener first; the wrapped connection
 * gets it only when the listener declines.
 */
package inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.u_2;

public class ContentCommitConnection extends InputConnectionWrapper {
    public final CommitListener delegate;

    public ContentCommitConnection(InputConnection inputConnection, boolean mutable, CommitListener listener) {
        super(inputConnection, mutable);

        delegate = listener;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        CommitListener commitListener = delegate;
        // Below API 25, or for null info, the listener receives null instead of a wrapper.
        InputContentInfoCompat wrap = inputContentInfo != null && Build.VERSION.SDK_INT >= 25
                ? new InputContentInfoCompat(new InputContentInfoCompat.PlatformImpl(inputContentInfo))
                : null;
        // The listener is cast to u_2. A true result from its a method ends the commit here
        // without calling the wrapped connection.
        if (((u_2) commitListener).a(wrap, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
