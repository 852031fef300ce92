package app.tracking;

import android.view.View;

import java.lang.ref.WeakReference;

import app.session.AdSession;

/**
 * A view tracked for ad measurement, with the session that reports on it. The view is held weakly,
 * so getView returns null once it is gone.
 */
public class TrackedView {
    public final AdSession adSession;
    private final WeakReference<View> viewRef;

    public TrackedView(View view, AdSession adSession) {
        this.viewRef = new WeakReference<>(view);
        this.adSession = adSession;
    }

    public View getView() {
        return viewRef.get();
    }
}
