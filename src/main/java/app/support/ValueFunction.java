/*
 * A function named "getValue" that resolves a key through the zzo lookup and falls back to a
 * default. c evaluates both arguments in the scope, reads the first as a string, and returns the
 * looked-up string wrapped in zzat, or the evaluated default when the lookup gives null. For
 * example, key "k" mapped to "v" yields "v". Both arguments are evaluated even when the lookup
 * succeeds.
 */
package app.support;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzo;

import java.util.List;

public final class ValueFunction extends zzai {
    public final zzo function;

    public ValueFunction(zzo function) {
        super("getValue");
        this.function = function;
    }

    @Override // com.google.android.gms.internal.measurement.zzai
    public final zzap c(zzg scope, List<zzap> list) {
        zzh.h("getValue", 2, list);
        zzap keyValue = scope.b(list.get(0));
        zzap defaultValue = scope.b(list.get(1));
        String key = keyValue.zzi();
        String value = this.function.lookupValue(key);
        return value != null ? new zzat(value) : defaultValue;
    }
}
