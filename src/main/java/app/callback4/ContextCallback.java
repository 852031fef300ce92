/*
 * Response listener base that holds a Context weakly and calls handleData only when
 * SplitUtils.isActivityAlive accepts it; onResponse is final, so subclasses cannot skip that
 * check. getContext can return null once the context is collected.
 */
package app.callback4;

import android.content.Context;

import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class ContextCallback<Model> implements ApiRequests.ResponseListener<Model> {
    public WeakReference<Context> contextRef;

    public ContextCallback(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void onResponse(Model data, int actionType, Map<String, List<String>> any) {
        if (SplitUtils.isActivityAlive(this.contextRef.get())) {
            this.handleData(data, actionType, any);
        }
    }

    public abstract void handleData(Model data, int actionType, Map<String, List<String>> headers);

    public Context getContext() {
        return this.contextRef.get();
    }
}
