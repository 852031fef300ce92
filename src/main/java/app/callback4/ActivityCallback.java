/*
 * Response listener base that holds its activity only weakly and forwards each response to
 * handleData only when SplitUtils.isActivityAlive accepts the referenced activity. onResponse is
 * final, so subclasses cannot skip that check, and getPage can return null once the activity is
 * collected.
 */
package app.callback4;

import android.app.Activity;

import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class ActivityCallback<Page extends Activity, Model> implements ApiRequests.ResponseListener<Model> {
    public WeakReference<Page> activityRef;

    public ActivityCallback(Page activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onResponse(Model data, int actionType, Map<String, List<String>> any) {
        if (SplitUtils.isActivityAlive(this.activityRef.get())) {
            this.handleData(data, actionType, any);
        }
    }

    public abstract void handleData(Model data, int actionType, Map<String, List<String>> headers);

    public Page getPage() {
        return this.activityRef.get();
    }
}
