/*
 * Holds one APID config together with the loader's last result, its state and the next time a load
 * is due. The static accessors let other classes in the package read the config and tag and set
 * the volatile fields.
 */
package com.ap.android.trunk.sdk.tick.extra.apid;

import com.ap.android.trunk.sdk.StringDecoder;

/** Loads an APID config's content now and again; keeps the last result, its state and when to load next. */
final class APIDLoader {
    enum State {
        IDLE, LOADING, LOADED, FAILED
    }

    private final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final APIDConfig config;
    private volatile ApidResult result;
    private volatile long nextLoadTime;
    /**
     * A loader starts IDLE, with no result and a next load time of 0.
     */
    private volatile State state = State.IDLE;

    APIDLoader(APIDConfig config) {
        this.config = config;
    }

    static APIDConfig getConfig(APIDLoader loader) {
        return loader.config;
    }

    static String getTag(APIDLoader loader) {
        return loader.tag;
    }

    static void setResult(APIDLoader loader, ApidResult result) {
        loader.result = result;
    }

    static void setNextLoadTime(APIDLoader loader, long time) {
        loader.nextLoadTime = time;
    }

    static void setState(APIDLoader loader, State state) {
        loader.state = state;
    }
}
