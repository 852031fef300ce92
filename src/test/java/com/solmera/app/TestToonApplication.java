package com.solmera.app;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * The application as Robolectric runs it (it takes Test + the manifest's application class): on a
 * device the build's google-services values configure Firebase before the app starts; this
 * project has none, so the default Firebase app is configured here, once per test JVM.
 */
public class TestToonApplication extends ToonApplication {

    @Override
    public void onCreate() {
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        }
        super.onCreate();
    }
}
