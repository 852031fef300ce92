/*
 * Binds one message row: avatar, unread dot, title, time and subtitle views under a LinearLayout
 * root. The inflate overloads create the row and call bind. bind finds each view by id in order
 * and throws with the name of the first one that is absent. LayoutMineMessageBinding also calls
 * bind directly on rows that are already inside its own layout.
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
import com.facebook.drawee.view.SimpleDraweeView;
import mobi.renvitec.widget.view.DotView;

/**
 * Binding of R.layout.item_mine_message. Every field is non-null: bind throws when a view is missing.
 */
public final class ItemMineMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView ivAvatar;
    @NonNull
    public final DotView unreadDot;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView ivSubTitle;

    /**
     * Public, so a caller can build the binding from views it already holds without any id lookup.
     */
    public ItemMineMessageBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivAvatar, @NonNull DotView unreadDot, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull TextView ivSubTitle) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.unreadDot = unreadDot;
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
        this.ivSubTitle = ivSubTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemMineMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only shapes the row's layout params here; attaching is done
        // by the addView below, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_mine_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineMessageBinding bind(@NonNull View rootView) {
        // The starting zero is never read: every path that reaches the error message has first set
        // id to the lookup that failed.
        int id = 0;
        missingId: {
            id = R.id.iv_avatar;
            SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.unread_dot;
            DotView unreadDot = ViewBindings.findChildViewById(rootView, id);
            if (unreadDot == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.iv_sub_title;
            TextView ivSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivSubTitle == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed; the cast requires the root to be a
            // LinearLayout, otherwise it throws ClassCastException.
            return new ItemMineMessageBinding((LinearLayout) rootView, ivAvatar, unreadDot, tvTitle, tvTime, ivSubTitle);
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
