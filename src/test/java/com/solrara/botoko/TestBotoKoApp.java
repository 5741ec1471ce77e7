package com.solrara.botoko;

import android.content.ContentProvider;
import android.content.pm.ProviderInfo;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.google.firebase.provider.FirebaseInitProvider;

/**
 * Robolectric uses this in place of BotoKoApp. It creates the manifest's content providers before the
 * application starts, as Android does and Robolectric does not.
 */
public class TestBotoKoApp extends BotoKoApp {
    @Override
    public void onCreate() {
        // Both providers are attached before super.onCreate, as the platform does before
        // Application.onCreate, so the app's own start finds Firebase and androidx startup ready.
        attach(new FirebaseInitProvider(), "com.solrara.botoko.firebaseinitprovider");
        attach(new InitializationProvider(), "com.solrara.botoko.androidx-startup");
        // Robolectric keeps WorkManager's singleton from one test to the next: each test's app gets its own.
        Configuration configuration = new Configuration.Builder().build();
        // The delegate replaces the kept singleton, so work queued in one test is not seen in the
        // next.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        // Robolectric also keeps Material's SnackbarManager, with a snackbar whose timeout it dropped.
        try {
            java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            // A null static field makes Material create a new manager on its next use.
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the start rather than letting a stale manager lose later
            // snackbars.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Hands the Remote Config stand-in a file of fetched values (JSON); tests clear the setting after. */
    static void remoteConfig(String json) throws java.io.IOException {
        // Each call writes a new temp file, and the property then points at the latest one.
        java.io.File values = java.io.File.createTempFile("remote-config", ".json");
        java.nio.file.Files.write(values.toPath(), json.getBytes("UTF-8"));
        System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.FILE_SETTING, values.getPath());
    }

    private void attach(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.packageName = getPackageName();
        info.name = provider.getClass().getName();
        provider.attachInfo(this, info);
    }
}
