/*
 * Checks that Registry reads JSON text into plain Java maps, lists, numbers, booleans and nulls.
 * It also checks that an array of strings, read through a per-element callback, becomes URLs
 * resolved against the BASE_URI attribute.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {

    @Test
    public void readsJsonIntoMapsListsAndUrls() throws Exception {
        Map<String, Object> map = Registry.fromString("{\"name\": \"ad\", \"sizes\": [320, 2.5, true, null], \"extra\": {\"k\": \"v\"}}").readMap();
        assertEquals("ad", map.get("name"));
        List<?> sizes = (List<?>) map.get("sizes");
        // Numbers are compared through Number because the test does not fix which boxed type the
        // reader picks.
        assertEquals(320, ((Number) sizes.get(0)).intValue());
        assertEquals(2.5, ((Number) sizes.get(1)).doubleValue(), 0);
        assertEquals(true, sizes.get(2));
        assertNull(sizes.get(3));
        assertEquals("v", ((Map<?, ?>) map.get("extra")).get("k"));

        Registry urls = Registry.fromString("[\"img/a.png\", null]");
        urls.attributes = new HashMap<>();
        urls.attributes.put("BASE_URI", new URI("https://cdn.example/ads/"));
        List<URL> read = new ArrayList<>();
        // The callback checks isNextNull before nextUrl, so a JSON null becomes a null entry;
        // "img/a.png" resolves against the base URI to the full address.
        urls.readArrayInto(read, registry -> registry.isNextNull() ? null : registry.nextUrl());
        assertEquals(new URL("https://cdn.example/ads/img/a.png"), read.get(0));
        assertNull(read.get(1));
    }
}
