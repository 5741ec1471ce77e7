/*
 * Adds position and delimiterOuter to part, then copies the whole of part plus terminator onto
 * joiner. part is not cleared, so its earlier content is copied again on the next call with the
 * same builder.
 */
package app.barangay;

import com.solrara.botoko.PoliticalPosition;

public final class PollSectionFormatter {
    public static void appendAndFlush(StringBuilder part,
                               PoliticalPosition position,
                               char delimiterOuter,
                               StringBuilder joiner,
                               char terminator) {
        part.append(position);
        part.append(delimiterOuter);
        joiner.append(part.toString());
        joiner.append(terminator);
    }
}
