/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

/** A generated message (GeneratedMessageLite): m gives a type's default instance, o runs a method of it by number. */
public abstract class zzjz implements zzlg {
    public static zzjz m(Class<? extends zzjz> type) throws ReflectiveOperationException {
        return type.getDeclaredConstructor().newInstance();
    }

    public abstract Object o(int method, Object first, Object second);
}
