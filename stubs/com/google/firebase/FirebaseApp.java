/* Stand-in for Firebase common (FirebaseApp, not served): holds the application context and the components. */
package com.google.firebase;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;
    private final FirebaseOptions options = new FirebaseOptions();
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context) { this.context = context; }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the app here. Firebase instead returns the
        // existing default app, and it returns null when the resources hold no options.
        if (instance == null || instance.context != app) instance = new FirebaseApp(app);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public Context getApplicationContext() { return context; }

    public FirebaseOptions getOptions() { return options; }

    /** A component of this app, made on first use with its (FirebaseApp) or no-argument constructor. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                try {
                    component = type.getDeclaredConstructor(FirebaseApp.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    component = type.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            components.put(type, component);
        }
        return (T) component;
    }
}
