/*
 * Layout listener on the conversation list that scrolls to the last item whenever the view's
 * bottom edge moves up.
 */
package app.conversation;

import android.view.View;

import app.dialog4.RecyclerViewUtils;

public final class ScrollToLastOnLayoutListener implements View.OnLayoutChangeListener {

    public final ConversationDetailFragment fragment;

    public ScrollToLastOnLayoutListener(ConversationDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                     int oldRight, int oldBottom) {
        ConversationDetailFragment fragment = this.fragment;

        // keep the last item visible when the layout shrinks
        if (bottom < oldBottom && fragment.adapter.getItemCount() > 0) {
            // For example, bottom 1200 with oldBottom 1800 and 25 items scrolls to position 24.
            // The item-count check avoids position -1 on an empty list.
            int position = fragment.adapter.getItemCount() - 1;
            RecyclerViewUtils.scrollToPositionSafely(fragment.recyclerView, position);
        }
    }
}
