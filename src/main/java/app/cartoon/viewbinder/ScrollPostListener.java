package app.cartoon.viewbinder;

import android.view.ViewTreeObserver;

import app.splitinstall.SplitUtils;

import com.applovin.impl.sdk.k0_2;

/**
 * Runs holder work after every scroll change in the view tree.
 */
public final class ScrollPostListener implements ViewTreeObserver.OnScrollChangedListener {

    public final TriggerGapBinder.TriggerGapHolder owner;

    public ScrollPostListener(TriggerGapBinder.TriggerGapHolder triggerGapHolder) {
        this.owner = triggerGapHolder;
    }

    @Override
    public final void onScrollChanged() {
        TriggerGapBinder.TriggerGapHolder triggerGapHolder = this.owner;
        SplitUtils.checkParameterNotNull(triggerGapHolder, "this$0");
        // Posting moves the work onto the item view's queue instead of running it inside the
        // scroll dispatch. Each scroll event posts a new task.
        triggerGapHolder.itemView.post(new k0_2(triggerGapHolder, 11));
    }
}
