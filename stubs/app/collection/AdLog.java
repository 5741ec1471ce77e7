/* Stand-in for the Kotlin standard library's optimizeReadOnlyList under the renamed name app/util/ListUtils uses. */
package app.collection;

import java.util.Collections;
import java.util.List;

public final class AdLog {
    /** The list as a read-only list: the shared empty list, a one-element list, or the list itself. */
    public static <T> List<T> readOnlyList(List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }
}
