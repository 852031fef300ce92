/*
 * Binds the pop-up message card: bind is given the inflated FrameLayout root and finds its ten
 * children by their pop_message ids (texts, buttons, an edit box and two layouts), keeping them
 * with the root in final fields. The lookups follow the order of the constructor's parameters and
 * stop at the first view that is absent, whose resource name goes into a NullPointerException.
 * There is no inflate here and the class does not implement ViewBinding, so callers pass a root
 * they inflated themselves.
 */
package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class PopMessageBinding {

    /**
     * The view passed to bind, cast to FrameLayout; popLayout is a separate child FrameLayout
     * found by id, not this root.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTSimpleDraweeView avatarView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final EditText editView;

    @NonNull
    public final TextView moreButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final FrameLayout popLayout;

    @NonNull
    public final TextView replyButton;

    @NonNull
    public final TextView sendButton;

    public PopMessageBinding(@NonNull FrameLayout rootView, @NonNull MTSimpleDraweeView avatarView, @NonNull LinearLayout contentLayout, @NonNull TextView contentText, @NonNull TextView countText, @NonNull EditText editView, @NonNull TextView moreButton, @NonNull TextView nameText, @NonNull FrameLayout popLayout, @NonNull TextView replyButton, @NonNull TextView sendButton) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.countText = countText;
        this.editView = editView;
        this.moreButton = moreButton;
        this.nameText = nameText;
        this.popLayout = popLayout;
        this.replyButton = replyButton;
        this.sendButton = sendButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static PopMessageBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress; each break leaves it at the first missing view,
        // and the 0 is never reported because every break follows an assignment.
        int id = 0;
        missing: {
            id = R.id.pop_message_avatar_view;
            MTSimpleDraweeView avatarView = ViewBindings.findChildViewById(view, id);
            if (avatarView == null) {
                break missing;
            }
            id = R.id.pop_message_content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missing;
            }
            id = R.id.pop_message_content_text;
            TextView contentText = ViewBindings.findChildViewById(view, id);
            if (contentText == null) {
                break missing;
            }
            id = R.id.pop_message_count_text;
            TextView countText = ViewBindings.findChildViewById(view, id);
            if (countText == null) {
                break missing;
            }
            // Views are found by id alone and findChildViewById's generic result is typed by the
            // variable, so a view of another class under this id fails with ClassCastException,
            // not with the missing-view message.
            id = R.id.pop_message_edit_view;
            EditText editView = ViewBindings.findChildViewById(view, id);
            if (editView == null) {
                break missing;
            }
            id = R.id.pop_message_more_button;
            TextView moreButton = ViewBindings.findChildViewById(view, id);
            if (moreButton == null) {
                break missing;
            }
            id = R.id.pop_message_name_text;
            TextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missing;
            }
            id = R.id.pop_message_pop_layout;
            FrameLayout popLayout = ViewBindings.findChildViewById(view, id);
            if (popLayout == null) {
                break missing;
            }
            id = R.id.pop_message_reply_button;
            TextView replyButton = ViewBindings.findChildViewById(view, id);
            if (replyButton == null) {
                break missing;
            }
            id = R.id.pop_message_send_button;
            TextView sendButton = ViewBindings.findChildViewById(view, id);
            if (sendButton == null) {
                break missing;
            }
            // Reached only when all ten lookups succeeded; the root must be a FrameLayout or this
            // cast throws.
            return new PopMessageBinding((FrameLayout) view, avatarView, contentLayout, contentText, countText, editView, moreButton, nameText, popLayout, replyButton, sendButton);
        }
        // The message carries the package-qualified resource name of the missing id, for example
        // package:id/pop_message_send_button when only the last lookup failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
