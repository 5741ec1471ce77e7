/* Stand-in for appcompat's minified commit-content listener that inputmethod/ContentCommitConnection casts to (not in the served appcompat by this name). */
package androidx.appcompat.widget;

import android.os.Bundle;

import inputmethod.CommitListener;
import inputmethod.InputContentInfoCompat;

public abstract class u_2 implements CommitListener {
    /** onCommitContent under its minified name. */
    public boolean a(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        return onCommitContent(inputContentInfo, flags, opts);
    }
}
