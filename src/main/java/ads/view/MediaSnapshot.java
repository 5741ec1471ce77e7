/*
 * Holds a list of MediaEntry items, a zzafd, an int count and a long timestamp in final fields set
 * by the constructor. The static accessors read one field from a given instance.
 */
package ads.view;

import com.google.android.gms.internal.ads.zzafd;

import java.util.List;

public final class MediaSnapshot {
    public final int count;
    public final zzafd format;
    public final List<MediaEntry> items;
    public final long timestamp;

    public static int countOf(MediaSnapshot snapshot) {
        return snapshot.count;
    }

    public static List itemsOf(MediaSnapshot snapshot) {
        return snapshot.items;
    }

    public static long timestampOf(MediaSnapshot snapshot) {
        return snapshot.timestamp;
    }

    public static zzafd formatOf(MediaSnapshot snapshot) {
        return snapshot.format;
    }

    /**
     * The list reference is stored as given. count is stored separately and is never checked
     * against items.size().
     */
    public MediaSnapshot(List list, zzafd format, int count, long timestamp) {
        this.items = list;
        this.format = format;
        this.count = count;
        this.timestamp = timestamp;
    }
}
