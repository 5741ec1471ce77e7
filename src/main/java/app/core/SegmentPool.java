/*
 * Keeps a process-wide free list of reusable 8192-byte segments, capped at MAX_SIZE, that take and
 * recycle share under the class lock. The class also implements several interface callbacks, three
 * of which throw UnsupportedOperationException, and one that unregisters a session's event
 * handlers.
 */
package app.core;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzah;
import com.google.android.gms.internal.ads.zzai;
import com.google.android.gms.internal.ads.zzam;
import com.google.android.gms.internal.ads.zzarc;
import com.google.android.gms.internal.ads.zzbpg;
import com.google.android.gms.internal.ads.zzbti;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzchb;
import com.google.android.gms.internal.ads.zzget;
import com.google.android.gms.internal.ads.zzo;
import com.google.android.gms.internal.ads.zzq;

import java.util.AbstractMap;

public class SegmentPool extends Object implements zzarc, zzchb, com.google.android.gms.internal.ads.k1_2, zzget, zzq {
	
	public SegmentPool(int i) {
	}
	
    public static Segment pool;
    /**
     * Bytes held by the pool, counted as 8192 per pooled segment.
     */
    public static long byteCount;

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (pool != null) {
                Segment result = pool;
                pool = result.next;
                // Unlinking the popped segment keeps the caller's segment from pointing into the
                // pool.
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        return new Segment(); // Pool is empty.
    }
    
    public static void recycle(Segment segment) {
        // A segment must be detached from any chain before it is pooled.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // MAX_SIZE is 65536, so at most eight segments are pooled; a ninth is dropped.
            if (byteCount + 8192L > MAX_SIZE) return; // Pool is full.
            byteCount += 8192L;
            segment.next = pool;
            // Zeroed positions make a reused segment start out empty.
            segment.pos = segment.limit = 0;
            pool = segment;
        }
    }

	@Override
	public void k(zzai seekMap) {
		throw new UnsupportedOperationException();
	}

	@Override
	public zzam g(int id, int type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void d() {
		throw new UnsupportedOperationException();		
	}

	@Override
	public void a(long position) {
	}

	@Override
	public long b(zzo spec) {
		return -1;
	}

	@Override
	public zzai zzc() {
	    return new zzah(-9223372036854775807L, 0L);
	  }

	@Override
	public void zza_4(Object result) {
		zzbti session = (zzbti) result;
		zze.zza("Ending javascript session.");
		zzbtj engine = (zzbtj) session;
		// Each entry's key and value are passed to engine.a.c, and the collection is cleared only
		// after the loop so it is not changed while being iterated.
		for(Object o: engine.b) {
			AbstractMap.SimpleEntry entry = (AbstractMap.SimpleEntry)o;
			String handler = String.valueOf(((zzbpg)entry.getValue()).toString());
			zze.zza(handler.length() != 0?"Unregistering eventhandler: ".concat(handler):new String("Unregistering eventhandler: "));
			engine.a.c((String)entry.getKey(), (zzbpg)entry.getValue());
		}
		
		engine.b.clear();
		
	}

	private static final int MAX_SIZE = 64 * 1024; // 64 KiB.

}
