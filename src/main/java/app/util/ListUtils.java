/*
 * Copies every element of a Kotlin Sequence, in iteration order, into a new ArrayList by iterating
 * it once, and returns that list passed through AdLog.readOnlyList.
 */
package app.util;

import app.collection.AdLog;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListUtils
        extends Duration {

    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList<T> destination = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext(); )
            destination.add(iterator.next());

        return AdLog.readOnlyList(destination);
    }

}
