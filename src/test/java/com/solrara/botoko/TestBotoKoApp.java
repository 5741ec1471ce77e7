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
        attach(new FirebaseInitProvider(), "com.solrara.botoko.firebaseinitprovider");
        attach(new InitializationProvider(), "com.solrara.botoko.androidx-startup");
        // Robolectric keeps WorkManager's singleton from one test to the next: each test's app gets its own.
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        super.onCreate();
    }

    private void attach(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.packageName = getPackageName();
        info.name = provider.getClass().getName();
        provider.attachInfo(this, info);
    }
}
