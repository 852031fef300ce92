/*
 * Binds the message section: two unread-count text views and two message rows, each row wrapped by
 * its own ItemMineMessageBinding. bind first checks that all four children exist under the root,
 * then binds each row in turn. A row that lacks one of its inner views fails inside
 * ItemMineMessageBinding.bind, with that inner view's name in the message.
 */
package mobi.renvitec.home.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of R.layout.a81: the unread count row and the two message rows that take turns.
 * Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutMineMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView unReadCountTitle;
    @NonNull
    public final TextView unReadCountTextView;
    /**
     * A nested binding over the row found at R.id.view1; its views are reached as view1.tvTitle
     * and so on.
     */
    @NonNull
    public final ItemMineMessageBinding view1;
    @NonNull
    public final ItemMineMessageBinding view2;

    public LayoutMineMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView unReadCountTitle, @NonNull TextView unReadCountTextView, @NonNull ItemMineMessageBinding view1, @NonNull ItemMineMessageBinding view2) {
        this.rootView = rootView;
        this.unReadCountTitle = unReadCountTitle;
        this.unReadCountTextView = unReadCountTextView;
        this.view1 = view1;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMineMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMineMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout R.layout.a81 is inflated unattached; attaching is left to the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.a81, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMineMessageBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.un_read_count_title;
            TextView unReadCountTitle = ViewBindings.findChildViewById(rootView, id);
            if (unReadCountTitle == null) {
                break missingId;
            }
            id = R.id.un_read_count_text_view;
            TextView unReadCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (unReadCountTextView == null) {
                break missingId;
            }
            // The rows are looked up as plain Views here; their type and inner views are checked
            // only when ItemMineMessageBinding.bind runs on them below.
            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            // The nested binds run in argument order, view1 before view2, and each casts its row
            // to LinearLayout, so a wrong type or a missing inner view throws before any binding
            // is returned.
            return new LayoutMineMessageBinding((LinearLayout) rootView, unReadCountTitle, unReadCountTextView, ItemMineMessageBinding.bind(view1), ItemMineMessageBinding.bind(view2));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
