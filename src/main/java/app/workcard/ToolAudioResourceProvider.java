/*
 * Gives the recorder built in RecordCacheCallback the current permission state by refreshing its
 * activity's permission helper and returning the granted flag.
 */
package app.workcard;

import app.callback4.ResourceProvider;
import app.permission.PermissionRequester;

public final class ToolAudioResourceProvider implements ResourceProvider {
    public final RecordCacheCallback owner;

    public ToolAudioResourceProvider(RecordCacheCallback owner) {
        this.owner = owner;
    }

    @Override
    public final Object getResource() {
        PermissionRequester requester = this.owner.activity.permissionHelper;
        requester.refresh();
        return requester.granted;
    }
}
