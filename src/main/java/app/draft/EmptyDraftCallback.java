/*
 * A single shared result callback whose onResult ignores the map it gets, so results are dropped.
 */
package app.draft;

import app.cache4.MediaCallback;

import java.util.Map;

public final class EmptyDraftCallback implements MediaCallback.ResultCallback {
    public static final EmptyDraftCallback INSTANCE = new EmptyDraftCallback();

    @Override
    public final void onResult(Map map) {
    }
}
