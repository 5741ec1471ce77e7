/* Stand-in for AndroidX's InputConnectionCompat.OnCommitContentListener under the name inputmethod/ContentCommitConnection uses, on the project's InputContentInfoCompat copy. */
package inputmethod;

import android.os.Bundle;

public interface CommitListener {
    boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
}
