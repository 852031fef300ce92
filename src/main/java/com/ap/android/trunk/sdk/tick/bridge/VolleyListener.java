package com.ap.android.trunk.sdk.tick.bridge;

/** Hears a text request's course: before, its answer or error, cancel, after. */
public interface VolleyListener {
    void before();

    void success(String response);

    void error(String message);

    void cancel();

    void after();
}
