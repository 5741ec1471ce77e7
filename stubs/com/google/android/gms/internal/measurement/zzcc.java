/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.dynamic.ObjectWrapper;

/** The measurement service the tasks call (its dynamite interface). */
public interface zzcc {
    void performAction(Bundle bundle, zzbz receiver, long timestamp);

    void onActivityCreated(ObjectWrapper<?> activity, Bundle bundle, long timestamp);

    void onActivityStarted(ObjectWrapper<?> activity, long timestamp);

    void onActivityResumed(ObjectWrapper<?> activity, long timestamp);

    void onActivityDestroyed(ObjectWrapper<?> activity, long timestamp);

    void onActivitySaveInstanceState(ObjectWrapper<?> activity, zzbz receiver, long timestamp);

    void endAdUnitExposure(String adUnitId, long timestamp);

    void getCurrentScreenName(zzbz receiver);

    void getCurrentScreenClass(zzbz receiver);

    void getGmpAppId(zzbz receiver);

    void logHealthData(int level, String message, ObjectWrapper<?> first, ObjectWrapper<?> second, ObjectWrapper<?> third);

    void getMaxUserProperties(String origin, zzbz receiver);

    void getUserProperties(String origin, String prefix, boolean includeInternal, zzbz receiver);

    void setUserProperty(String origin, String name, ObjectWrapper<?> value, boolean flag, long timestamp);
}
