/*
 * Appends the parser's current position description and a suffix to the given builder and returns
 * the combined text.
 */
package app.xmlutil;

import org.xmlpull.v1.XmlPullParser;

public final class XmlPositionAppender {
    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }
}
