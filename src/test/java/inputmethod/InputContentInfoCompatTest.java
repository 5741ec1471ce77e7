package inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputContentInfoCompatTest {

    @Test
    public void wrapsThePlatformContentInfo() {
        Uri content = Uri.parse("content://images/1");
        Uri link = Uri.parse("https://example.org/1.gif");
        ClipDescription description = new ClipDescription("image", new String[] {"image/gif"});
        InputContentInfoCompat compat = new InputContentInfoCompat(
                new InputContentInfoCompat.PlatformImpl(content, description, link));

        InputContentInfo platform = (InputContentInfo) compat.impl.unwrap();
        assertEquals(content, platform.getContentUri());
        assertEquals(link, platform.getLinkUri());
        assertEquals(content, new InputContentInfoCompat.PlatformImpl(platform).getContentUri());
        assertSame(description, compat.impl.getDescription());
    }
}
