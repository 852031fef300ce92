package app.view.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import app.core.ViewUtils;

/**
 * Base for chat item holders.
 */
public abstract class BaseViewHolder extends app.paging2.BaseViewHolder implements ItemBindable {
    /**
     * Null until setCallback is called, so callers must check before invoking it.
     */
    public ActionListener callback;

    /**
     * Told when the paragraph-comment bubble of this row is tapped; null until a screen sets one.
     */
    public BubbleClickListener bubbleClickListener;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(ViewUtils.inflateView(parent, layoutRes, parent, false));
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    public BaseViewHolder(View view) {
        super(view);
    }

    public interface BubbleClickListener {
        void onBubbleClick();
    }

    public interface ActionListener {
        void onAction();

        /** A tap on a chat message's frame or comment dot; it runs the same action. */
        default void onActionClick(app.comic.model.ChatMessage message) {
            onAction();
        }
    }

}
