/*
 * Holds the views of the achievement milestone layout: a dialog text, level and label texts, and
 * three images. inflate builds the tree and passes its root to bind. bind finds each child by id
 * in the order dialog, level, label, avatar, milestone, icon avatar. It either builds the binding
 * or throws a NullPointerException naming the first id it did not find.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of R.layout.a53. Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutContentAchievementMilestoneNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDialog;
    @NonNull
    public final TextView textLevel;
    @NonNull
    public final TextView textLabel;
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    public final ImageView imMilestone;
    @NonNull
    public final ImageView imIconAvatar;

    /**
     * Public and unchecked. A caller building the binding directly must supply non-null views
     * itself, because only bind verifies them.
     */
    public LayoutContentAchievementMilestoneNewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialog, @NonNull TextView textLevel, @NonNull TextView textLabel, @NonNull ImageView imgAvatar, @NonNull ImageView imMilestone, @NonNull ImageView imIconAvatar) {
        this.rootView = rootView;
        this.tvDialog = tvDialog;
        this.textLevel = textLevel;
        this.textLabel = textLabel;
        this.imgAvatar = imgAvatar;
        this.imMilestone = imMilestone;
        this.imIconAvatar = imIconAvatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutContentAchievementMilestoneNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, so the caller must add getRoot() to a container
        // later, and the root's XML layout attributes are not applied until then.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContentAchievementMilestoneNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied below rather than passed to the inflater, so root stays the
        // layout's own LinearLayout, which bind casts.
        View root = inflater.inflate(R.layout.a53, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContentAchievementMilestoneNewBinding bind(@NonNull View rootView) {
        // The 0 is overwritten before any break can happen, so the message always names a real
        // lookup id.
        int id = 0;
        missingId: {
            id = R.id.tv_dialog;
            TextView tvDialog = ViewBindings.findChildViewById(rootView, id);
            if (tvDialog == null) {
                break missingId;
            }
            id = R.id.text_level;
            TextView textLevel = ViewBindings.findChildViewById(rootView, id);
            if (textLevel == null) {
                break missingId;
            }
            id = R.id.text_label;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }
            id = R.id.img_avatar;
            ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }
            id = R.id.im_milestone;
            ImageView imMilestone = ViewBindings.findChildViewById(rootView, id);
            if (imMilestone == null) {
                break missingId;
            }
            id = R.id.im_icon_avatar;
            ImageView imIconAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imIconAvatar == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a LinearLayout; any other type
            // throws ClassCastException here.
            return new LayoutContentAchievementMilestoneNewBinding((LinearLayout) rootView, tvDialog, textLevel, textLabel, imgAvatar, imMilestone, imIconAvatar);
        }
        // The local reuses the label's name. Java keeps labels and variables in separate
        // namespaces, so this compiles.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
