/*
 * Appends a position, a key and the encoded parameters to a shared buffer.
 */
package format;

import com.solrara.botoko.PoliticalPosition;

public final class MessageBuilder {

    /**
     * Helper method to aid with string formatting
     * */
    public static String appendFormatted(StringBuilder buff,
                                                PoliticalPosition position,
                                                String key,
                                                Encoder encoder,
                                                String params) {
        buff.append(position).append(key).append(encoder.encode(params));
        // Returns the whole buffer content, including anything appended before this call, not just
        // the new part.
        return buff.toString();
    }
}
