/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

import java.util.List;

/** A protobuf list (ProtobufList): e is its mutable copy with a capacity. */
public interface zzkg extends List {
    zzkg e(int capacity);
}
