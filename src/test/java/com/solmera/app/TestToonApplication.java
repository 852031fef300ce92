package com.solmera.app;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.Collections;

import app.network.routing.Route;
import app.util2.ApiHostManager;
import app.network.routing.RouteManager;

/**
 * The application as Robolectric runs it (it takes Test + the manifest's application class): on a
 * device the build's google-services values configure Firebase before the app starts; this
 * project has none, so the default Firebase app is configured here, once per test JVM.
 * The API host is a setting: the system property api.host (ApiStandIn sets it), else the app's own
 * (for the routes and for ApiHostManager).
 */
public class TestToonApplication extends ToonApplication {

    public static final String API_HOST = "api.host";

    private static String appHost;

    /** Points the app's routes at host (null: the app's own host), as at the app's start. */
    static void useHost(String host) {
        // The routes of an earlier test in this JVM would keep their host: start from the default.
        Route.Companion.setDefaultHost(host != null ? host : appHost);
        Route.Companion.setDefaultRoute(null);
        Route.Companion.setDefaultRouteForVi(null);
        RouteManager.INSTANCE.setRoutes(Collections.emptyList());
        RouteManager.INSTANCE.setCurrentRoute(null);
    }

    @Override
    public void onCreate() {
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        }
        // On a device the Facebook SDK's provider (FacebookInitProvider, in the manifest) starts it
        // with the manifest's app id before the app; Robolectric starts no provider.
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(this);
        if (appHost == null) appHost = Route.Companion.getDefaultHost();
        useHost(System.getProperty(API_HOST));
        super.onCreate();
        // Requests that are built without a route (the form upload's) ask ApiHostManager for their
        // host, which the app keeps apart from its routes' host.
        ApiHostManager.INSTANCE.setActiveHost(System.getProperty(API_HOST));
        // Fresco keeps fetched images in memory chunks of its native library, which a JVM host
        // lacks (a fetch would never finish): the host keeps them in Java buffers instead.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }
}
