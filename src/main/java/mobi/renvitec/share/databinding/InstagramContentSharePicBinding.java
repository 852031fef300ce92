/*
 * Holds the views of a content share picture layout under a LinearLayout root. They are an avatar
 * image, name, title, content and description texts, and a cover image with an RCRelativeLayout
 * field named coverLayout. The rest are a logo ImageView, two plain View fields, a share text view
 * and a ConstraintLayout field named shareImageView. With no inflate or bind here, the creator
 * looks the views up and passes them in.
 */
package mobi.renvitec.share.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class InstagramContentSharePicBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final MTypefaceTextView nameText;

    /**
     * divider and line are typed as plain View, so only View methods apply to them without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MTypefaceTextView contentTitle;

    @NonNull
    public final MTypefaceTextView contentText;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final MTypefaceTextView descText;

    @NonNull
    public final RCRelativeLayout coverLayout;

    @NonNull
    public final View line;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final MTypefaceTextView shareButton;

    /**
     * Typed as ConstraintLayout, so code that uses it works with a layout that can hold child
     * views rather than a single image.
     */
    @NonNull
    public final ConstraintLayout shareImageView;

    /**
     * Assigns the root and the twelve other views as given, with no checks on any of them.
     */
    public InstagramContentSharePicBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatarImage, @NonNull MTypefaceTextView nameText, @NonNull View divider, @NonNull MTypefaceTextView contentTitle, @NonNull MTypefaceTextView contentText, @NonNull SimpleDraweeView coverImage, @NonNull MTypefaceTextView descText, @NonNull RCRelativeLayout coverLayout, @NonNull View line, @NonNull ImageView logoImage, @NonNull MTypefaceTextView shareButton, @NonNull ConstraintLayout shareImageView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.divider = divider;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        this.coverImage = coverImage;
        this.descText = descText;
        this.coverLayout = coverLayout;
        this.line = line;
        this.logoImage = logoImage;
        this.shareButton = shareButton;
        this.shareImageView = shareImageView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
