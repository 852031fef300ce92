/*
 * Answers a resource request with the activity permission helper's granted flag, read only after
 * the helper has been refreshed.
 */
package app.workcard;

import app.callback4.ResourceProvider;
import app.permission.PermissionRequester;

import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;

public final class ActivityAudioResourceProvider implements ResourceProvider {
    public final AudioSimpleToolActivity activity;

    public ActivityAudioResourceProvider(AudioSimpleToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object getResource() {
        return this.getRecordPersm(activity);
    }

    private Object getRecordPersm(AudioSimpleToolActivity activity) {
        PermissionRequester requester = activity.permissionHelper;
        // Refreshing first keeps the returned flag from reflecting an earlier permission state.
        requester.refresh();
        return requester.granted;
    }
}
