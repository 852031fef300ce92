/*
 * Scroll listener for a trigger-gap row. After each scroll it checks whether the trigger view is
 * on screen and, when the view becomes visible, passes the gap's episode id to the view model's
 * read stats. The holder's lastVisible flag carries the previous result from one scroll to the
 * next.
 */
package app.cartoon.viewbinder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.splitinstall.SplitUtils;

public final class ScrollPostListener implements ViewTreeObserver.OnScrollChangedListener {

    public final TriggerGapBinder.TriggerGapHolder owner;

    public ScrollPostListener(TriggerGapBinder.TriggerGapHolder triggerGapHolder) {
        this.owner = triggerGapHolder;
    }

    @Override
    public final void onScrollChanged() {
        TriggerGapBinder.TriggerGapHolder triggerGapHolder = this.owner;
        SplitUtils.checkParameterNotNull(triggerGapHolder, "this$0");
        // Posting defers the check to the item view's message queue, so it runs after the current
        // scroll callback returns.
        triggerGapHolder.itemView.post(() -> {
            View triggerView = triggerGapHolder.getTriggerView();
            if (!(triggerView.getTag() instanceof BottomTriggerGap)) {
                return;
            }
            // Loading is triggered once each time the gap comes into view.
            boolean visible = triggerView.getLocalVisibleRect(new Rect());
            if (visible && !triggerGapHolder.getLastVisible()) {
                triggerGapHolder.getViewModel().getReadStats().onUpdateEpisode(((BottomTriggerGap) triggerView.getTag()).getEpisodeId());
            }
            triggerGapHolder.setLastVisible(visible);
        });
    }
}
