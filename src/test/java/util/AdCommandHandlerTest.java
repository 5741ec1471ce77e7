package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MRAID command URLs are read into the command and its parameters. */
@RunWith(RobolectricTestRunner.class)
public class AdCommandHandlerTest {
    private final AdCommandHandler handler = new AdCommandHandler(0);

    @Test
    public void plainAndJsonParametersAreRead() {
        Map<String, String> open = handler.parseCommandUrl("mraid://open?url=https://landing.example/a");
        assertEquals("open", open.get("command"));
        assertEquals("https://landing.example/a", open.get("url"));

        Map<String, String> orientation = handler.parseCommandUrl(
                "mraid://setOrientationProperties?params={\"allowOrientationChange\":\"false\",\"forceOrientation\":\"portrait\"}");
        assertEquals("portrait", orientation.get("forceOrientation"));
        assertEquals("false", orientation.get("allowOrientationChange"));

        // A URL with no query still yields a map naming its command.
        assertEquals("close", handler.parseCommandUrl("mraid://close").get("command"));
    }

    @Test
    public void unknownCommandsAndMissingParametersAreRefused() {
        assertNull(handler.parseCommandUrl("mraid://explode"));
        // An open command whose query lacks url is refused.
        assertNull(handler.parseCommandUrl("mraid://open?target=self"));
        // Width and height alone are not enough for setResizeProperties.
        assertNull(handler.parseCommandUrl("mraid://setResizeProperties?params={\"width\":\"300\",\"height\":\"250\"}"));
    }
}
