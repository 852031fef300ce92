/*
 * Holds the views of a layout as final fields, filled once by the constructor, and returns the
 * FrameLayout root from getRoot. There is no inflate or bind and no ViewBinding interface, so the
 * caller must find every view itself and pass them in the constructor's order. actionBar is the
 * nested binding of an included layout rather than a single view.
 */
package mobi.renvitec.community.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.databinding.ActionBarIncludeRightOneViewBinding;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class FragmentPostBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ActionBarIncludeRightOneViewBinding actionBar;

    @NonNull
    public final RelativeLayout headerContainer;

    @NonNull
    public final AppCompatTextView publishButton;

    @NonNull
    public final LinearLayout topicListLayout;

    @NonNull
    public final RelativeLayout coverArea;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final MTypefaceTextView recordButton;

    /**
     * coverImage and coverButton hold one and the same view, so an image, visibility or listener
     * set through either field shows through both.
     */
    @NonNull
    public final MTSimpleDraweeView coverImage;

    /** The cover image also opens the cover selector. */
    @NonNull
    public final MTSimpleDraweeView coverButton;

    @NonNull
    public final ImageView facebookShareView;

    @NonNull
    public final ImageView instagramShareView;

    @NonNull
    public final LinearLayout topicButton;

    @NonNull
    public final ImageView whatsappShareView;

    @NonNull
    public final LinearLayout menuButton;

    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Eighteen arguments and no coverButton argument: coverButton is filled from coverImage below,
     * so the two fields can never point at different views.
     */
    public FragmentPostBinding(@NonNull FrameLayout rootView, @NonNull ActionBarIncludeRightOneViewBinding actionBar, @NonNull RelativeLayout headerContainer, @NonNull AppCompatTextView publishButton, @NonNull LinearLayout topicListLayout, @NonNull RelativeLayout coverArea, @NonNull TextView cancelButton, @NonNull MTypefaceTextView recordButton, @NonNull MTSimpleDraweeView coverImage, @NonNull ImageView facebookShareView, @NonNull ImageView instagramShareView, @NonNull LinearLayout topicButton, @NonNull ImageView whatsappShareView, @NonNull LinearLayout menuButton, @NonNull RecyclerView albumList, @NonNull RecyclerView tagList, @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.headerContainer = headerContainer;
        this.publishButton = publishButton;
        this.topicListLayout = topicListLayout;
        this.coverArea = coverArea;
        this.cancelButton = cancelButton;
        this.recordButton = recordButton;
        this.coverImage = coverImage;
        this.coverButton = coverImage;
        this.facebookShareView = facebookShareView;
        this.instagramShareView = instagramShareView;
        this.topicButton = topicButton;
        this.whatsappShareView = whatsappShareView;
        this.menuButton = menuButton;
        this.albumList = albumList;
        this.tagList = tagList;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
