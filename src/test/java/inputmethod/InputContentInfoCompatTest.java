/*
 * Commits a platform InputContentInfo through ContentCommitConnection and checks that the u_2
 * listener gets a compat wrapper whose impl reports the same content URI, description and link
 * URI.
 */
package inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;
import androidx.appcompat.widget.u_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputContentInfoCompatTest {

    @Test
    public void committedContentReachesTheListener() {
        Uri content = Uri.parse("content://images/1");
        Uri link = Uri.parse("https://example.org/1.gif");
        ClipDescription description = new ClipDescription("image", new String[] {"image/gif"});
        // A one-element array lets the anonymous listener record the info it receives, since it
        // can only capture effectively final locals.
        InputContentInfoCompat[] committed = new InputContentInfoCompat[1];
        ContentCommitConnection connection = new ContentCommitConnection(null, false, new u_2() {
            @Override public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
                committed[0] = info;
                return true;
            }
        });

        // The listener returns true, and the test expects commitContent to return that answer.
        assertTrue(connection.commitContent(new InputContentInfo(content, description, link), 0, null));
        assertEquals(content, committed[0].impl.getContentUri());
        // assertSame requires the very description object passed in.
        assertSame(description, committed[0].impl.getDescription());
        assertEquals(link, committed[0].impl.getLinkUri());
    }
}
