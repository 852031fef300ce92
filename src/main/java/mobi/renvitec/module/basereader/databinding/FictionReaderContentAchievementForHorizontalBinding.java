/*
 * Binds the six child views of R.layout.rj, two SimpleDraweeViews and four TextViews, under a
 * FrameLayout root. inflate creates the tree and passes its root to bind. bind resolves each view
 * in turn and throws NullPointerException naming the first one absent, so every field of a
 * returned binding is set.
 */
package mobi.renvitec.module.basereader.databinding;

import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.FrameLayout;
/**
 * Binding of R.layout.rj. Every field is non-null: bind throws when a view is missing.
 */
public final class FictionReaderContentAchievementForHorizontalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * ivAvatar and avatarFixed are separate SimpleDraweeViews bound to iv_avatar and avatar_fixed.
     */
    @NonNull
    public final SimpleDraweeView ivAvatar;
    @NonNull
    public final SimpleDraweeView avatarFixed;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView shareBtn;

    public FictionReaderContentAchievementForHorizontalBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView ivAvatar, @NonNull SimpleDraweeView avatarFixed, @NonNull TextView tvHeader, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView shareBtn) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.avatarFixed = avatarFixed;
        this.tvHeader = tvHeader;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.shareBtn = shareBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FictionReaderContentAchievementForHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FictionReaderContentAchievementForHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root rather than the parent, and
        // bind must receive that root. Attaching happens through addView, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FictionReaderContentAchievementForHorizontalBinding bind(@NonNull View rootView) {
        // Overwritten before each break, so the message always names a real lookup rather than
        // this initial value.
        int id = 0;
        missingId: {
            // findChildViewById checks only below rootView. A rootView that is not a ViewGroup
            // yields null here, and the throw then names iv_avatar.
            id = R.id.iv_avatar;
            SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.avatar_fixed;
            SimpleDraweeView avatarFixed = ViewBindings.findChildViewById(rootView, id);
            if (avatarFixed == null) {
                break missingId;
            }
            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.share_btn;
            TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            // The cast needs a FrameLayout root.
            return new FictionReaderContentAchievementForHorizontalBinding((FrameLayout) rootView, ivAvatar, avatarFixed, tvHeader, tvTitle, tvDesc, shareBtn);
        }
        // Example: a layout lacking share_btn passes the first five lookups and breaks with id set
        // to R.id.share_btn, so the message names share_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
