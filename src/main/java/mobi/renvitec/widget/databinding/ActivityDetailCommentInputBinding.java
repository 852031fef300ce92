/*
 * Gives typed, non-null access to the views of the activity_detail_comment_input layout. Either
 * inflate overload creates the layout and hands its root to bind. bind looks up eight required
 * views under that root in a fixed order, binds the mention guide through
 * LayoutMentionUserGuideBinding, and passes everything to the private constructor. If any of those
 * ids is absent, bind throws, so it never builds an instance with a view it failed to find.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.databinding.LayoutMentionUserGuideBinding;
import mobi.renvitec.widget.edittext.MentionUserEditText;

/**
 * Binding for the comment input sheet: the input row with its send button, the sticker strip, the expression switch and panel, and the mention guide.
 */
public final class ActivityDetailCommentInputBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, the ViewBinding accessor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View inputLineView;

    @NonNull
    public final RecyclerView stickerRecyclerView;

    @NonNull
    public final LinearLayout commentInputLay;

    @NonNull
    public final MentionUserEditText commentEditText;

    @NonNull
    public final TextView expressionSwitchTv;

    @NonNull
    public final TextView sendBtn;

    @NonNull
    public final FrameLayout expressionPanel;

    /**
     * This field is a nested binding rather than a plain view, so the guide's own children are
     * reached through mentionUserGuideLay's fields.
     */
    @NonNull
    public final LayoutMentionUserGuideBinding mentionUserGuideLay;

    /**
     * Private, so instances come only from bind, which has already checked each looked-up
     * argument.
     */
    private ActivityDetailCommentInputBinding(@NonNull LinearLayout rootView, View inputLineView, RecyclerView stickerRecyclerView, LinearLayout commentInputLay, MentionUserEditText commentEditText, TextView expressionSwitchTv, TextView sendBtn, FrameLayout expressionPanel, LayoutMentionUserGuideBinding mentionUserGuideLay) {
        this.rootView = rootView;
        this.inputLineView = inputLineView;
        this.stickerRecyclerView = stickerRecyclerView;
        this.commentInputLay = commentInputLay;
        this.commentEditText = commentEditText;
        this.expressionSwitchTv = expressionSwitchTv;
        this.sendBtn = sendBtn;
        this.expressionPanel = expressionPanel;
        this.mentionUserGuideLay = mentionUserGuideLay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no parent layout params until the caller adds
        // it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailCommentInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and uses parent only for layout params. The explicit addView
        // below does the attaching, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_detail_comment_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailCommentInputBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to that view's
        // id, and only a break reaches the throw below. For example, if sendBtn is absent, id is
        // R.id.sendBtn at the break and the message names that resource.
        missingId:
        {
            id = R.id.inputLineView;
            View inputLineView = ViewBindings.findChildViewById(rootView, id);
            if (inputLineView == null) {
                break missingId;
            }
            id = R.id.stickerRecyclerView;
            RecyclerView stickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (stickerRecyclerView == null) {
                break missingId;
            }
            id = R.id.commentInputLay;
            LinearLayout commentInputLay = ViewBindings.findChildViewById(rootView, id);
            if (commentInputLay == null) {
                break missingId;
            }
            id = R.id.commentEditText;
            MentionUserEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
            if (commentEditText == null) {
                break missingId;
            }
            id = R.id.expressionSwitchTv;
            TextView expressionSwitchTv = ViewBindings.findChildViewById(rootView, id);
            if (expressionSwitchTv == null) {
                break missingId;
            }
            id = R.id.sendBtn;
            TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }
            id = R.id.expressionPanel;
            FrameLayout expressionPanel = ViewBindings.findChildViewById(rootView, id);
            if (expressionPanel == null) {
                break missingId;
            }
            id = R.id.mentionUserGuideLay;
            // Looked up as a plain View because it is only the root handed to the nested binding's
            // bind.
            View mentionUserGuideLayView = ViewBindings.findChildViewById(rootView, id);
            if (mentionUserGuideLayView == null) {
                break missingId;
            }
            // Any checks inside the guide's own layout run in its bind, after all outer views have
            // been found.
            LayoutMentionUserGuideBinding mentionUserGuideLay = LayoutMentionUserGuideBinding.bind(mentionUserGuideLayView);
            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with ClassCastException.
            return new ActivityDetailCommentInputBinding((LinearLayout) rootView, inputLineView, stickerRecyclerView, commentInputLay, commentEditText, expressionSwitchTv, sendBtn, expressionPanel, mentionUserGuideLay);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
