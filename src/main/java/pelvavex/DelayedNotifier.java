/*
 * Runnable that, when run, checks that the wrapper is non-null and then passes the loaded flag to
 * the wrapper's current delegate, doing nothing when there is no delegate. The delegate is read at
 * run time, not at construction, so a listener set before the run receives the result.
 */
package pelvavex;

import app.splitinstall.SplitUtils;

public final class DelayedNotifier implements Runnable {
    public final AdLoadListenerWrapper wrapper;
    public final boolean loaded;

    public DelayedNotifier(AdLoadListenerWrapper adLoadListenerWrapper, boolean loaded) {
        this.wrapper = adLoadListenerWrapper;
        this.loaded = loaded;
    }

    @Override
    public final void run() {
        AdLoadListenerWrapper adLoadListenerWrapper = this.wrapper;
        boolean loaded = this.loaded;
        SplitUtils.checkParameterNotNull(adLoadListenerWrapper, "this$0");
        AdLoadListener adLoadListener = adLoadListenerWrapper.getDelegate();
        if (adLoadListener != null) {
            adLoadListener.onLoadResult(loaded);
        }
    }
}
