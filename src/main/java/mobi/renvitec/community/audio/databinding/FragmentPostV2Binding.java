/*
 * Holds the views of a layout as final fields, set once by the constructor from twelve views its
 * caller supplies, with getRoot returning the FrameLayout root. Sixteen fields refer to those
 * twelve views, because four fields are filled from views already passed in. actionBar and
 * layoutTagWork are nested bindings of included layouts. There is no inflate or bind, so the
 * caller must find each view and pass them in this order.
 */
package mobi.renvitec.community.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.community.databinding.LayoutTagWorkBinding;
import mobi.renvitec.widget.databinding.ActionBarIncludeRightOneViewBinding;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class FragmentPostV2Binding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ActionBarIncludeRightOneViewBinding actionBar;

    @NonNull
    public final AppCompatTextView publishText;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final LayoutTagWorkBinding layoutTagWork;

    @NonNull
    public final MTSimpleDraweeView coverImage;

    @NonNull
    public final ImageView coverEditButton;

    @NonNull
    public final ImageView coverDeleteButton;

    @NonNull
    public final LinearLayout topicLayout;

    @NonNull
    public final ImageView mentionButton;

    @NonNull
    public final AppCompatTextView textCount;

    @NonNull
    public final AppCompatTextView titleText;

    /** The content line, publishText: tapping it edits the content above the keyboard. */
    @NonNull
    public final AppCompatTextView contentText;

    /** Share toggles: coverEditButton, coverDeleteButton and topicLayout, in that order. */
    @NonNull
    public final View shareFacebook;

    @NonNull
    public final View shareInstagram;

    @NonNull
    public final View shareWhatsapp;

    public FragmentPostV2Binding(@NonNull FrameLayout rootView, @NonNull ActionBarIncludeRightOneViewBinding actionBar, @NonNull AppCompatTextView publishText, @NonNull LinearLayout tagLayout, @NonNull LayoutTagWorkBinding layoutTagWork, @NonNull MTSimpleDraweeView coverImage, @NonNull ImageView coverEditButton, @NonNull ImageView coverDeleteButton, @NonNull LinearLayout topicLayout, @NonNull ImageView mentionButton, @NonNull AppCompatTextView textCount, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.publishText = publishText;
        this.tagLayout = tagLayout;
        this.layoutTagWork = layoutTagWork;
        this.coverImage = coverImage;
        this.coverEditButton = coverEditButton;
        this.coverDeleteButton = coverDeleteButton;
        this.topicLayout = topicLayout;
        this.mentionButton = mentionButton;
        this.textCount = textCount;
        this.titleText = titleText;
        // contentText and publishText are the same object, so text set through one is what the
        // other reads back.
        this.contentText = publishText;
        // shareFacebook and shareInstagram are ImageViews typed here as View, so image calls on
        // them need a cast; shareWhatsapp is the LinearLayout topicLayout.
        this.shareFacebook = coverEditButton;
        this.shareInstagram = coverDeleteButton;
        this.shareWhatsapp = topicLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
