/*
 * Composite row holder that passes bind, recycle and callback setting on to its child items in
 * list order.
 */
package app.view.holder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import app.comic.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupViewHolder extends BaseViewHolder {

    /**
     * Empty until filled elsewhere; with no children, bind and recycle do nothing.
     */
    public List<ItemBindable> children = new ArrayList<>();

    public GroupViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void recycle() {
        for (ItemBindable child : children) {
            child.recycle();
        }
    }

    @Override
    public void bind(ChatMessage message) {
        for (ItemBindable child : children) {
            child.bind(message);
        }
    }

    @Override
    public void setCallback(ActionListener callback) {
        // Only children that are BaseViewHolder receive the callback; other ItemBindable children
        // are passed over.
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof BaseViewHolder) {
                    ((BaseViewHolder) children.get(i)).setCallback(callback);
                }
            }
        }
    }
}
