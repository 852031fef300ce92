/*
 * Response listener base that holds a View weakly and calls handleData only when the view is still
 * referenced and SplitUtils.isActivityAlive accepts the view's context. onResponse is final, so
 * subclasses cannot skip the check, and getView can return null.
 */
package app.callback4;

import android.view.View;

import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class ViewCallback<Model> implements ApiRequests.ResponseListener<Model> {
    public WeakReference<View> viewRef;

    public ViewCallback(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void onResponse(Model data, int actionType, Map<String, List<String>> any) {
        boolean alive = false;
        // The null check guards the getContext call that follows it.
        if (this.viewRef.get() != null && SplitUtils.isActivityAlive(this.viewRef.get().getContext())) {
            alive = true;
        }

        if (alive) {
            this.handleData(data, actionType, any);
        }

    }

    public abstract void handleData(Model data, int actionType, Map<String, List<String>> headers);

    public View getView() {
        return this.viewRef.get();
    }
}
