/*
 * Receives a draft id and points the editor at it. The id is stored on the activity and used as
 * the episode loader's position, and then the loader is refreshed with the extras given at
 * construction.
 */
package app.contribution.role;

import java.util.HashMap;
import java.util.Objects;

import app.callback4.ResultCallback;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class EditorSelectCallback implements ResultCallback {
    public final BeldaVikEditActivity editor;
    public final HashMap extras;

    public EditorSelectCallback(BeldaVikEditActivity beldaVikEditActivity, HashMap hashMap) {
        this.editor = beldaVikEditActivity;
        this.extras = hashMap;
    }

    @Override
    public final void onResult(Object result) {
        BeldaVikEditActivity beldaVikEditActivity = this.editor;
        HashMap hashMap = this.extras;
        // A null result would throw when intValue() is called on it below.
        Integer draftId = (Integer) result;
        Objects.requireNonNull(beldaVikEditActivity);
        beldaVikEditActivity.draftId = draftId;
        // The position is set before refresh is called, so it is in place when the loader reloads.
        beldaVikEditActivity.episodeLoader.position = draftId.intValue();
        beldaVikEditActivity.episodeLoader.refresh(hashMap);
    }
}
