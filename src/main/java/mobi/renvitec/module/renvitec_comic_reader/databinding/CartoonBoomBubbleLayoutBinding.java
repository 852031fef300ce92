package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The bubble background of the comic "boom" page: the count of bubbles and its copy, the
 * animation, the layout the bubbles fly in, and the book and page titles. The other views passed
 * in are not stored.
 */
public final class CartoonBoomBubbleLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MTypefaceTextView countView;
    @NonNull
    public final SVGAImageView animationView;
    /** Where the bubble effects are added. */
    @NonNull
    public final FrameLayout bubbleLay;
    /** The layout of the looping bubble animation, faded out when there is no bubble image. */
    @NonNull
    public final ConstraintLayout bgAnimationLayout;
    @NonNull
    public final MTypefaceTextView countViewCopy;
    @NonNull
    public final MTypefaceTextView titleView;
    @NonNull
    public final MTypefaceTextView subtitleView;

    public CartoonBoomBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull MTypefaceTextView countView, @NonNull ConstraintLayout countLayout,
            @NonNull SVGAImageView animationView, @NonNull FrameLayout bubbleLay,
            @NonNull ConstraintLayout bgAnimationLayout, @NonNull ConstraintLayout textLayout,
            @NonNull MTSimpleDraweeView image, @NonNull MTSimpleDraweeView avatarBg,
            @NonNull MTSimpleDraweeView avatarImage, @NonNull MTSimpleDraweeView comboImage,
            @NonNull MTypefaceTextView countViewCopy, @NonNull MTypefaceTextView nameView,
            @NonNull MTypefaceTextView titleView, @NonNull MTypefaceTextView subtitleView) {
        this.rootView = rootView;
        this.countView = countView;
        this.animationView = animationView;
        this.bubbleLay = bubbleLay;
        this.bgAnimationLayout = bgAnimationLayout;
        this.countViewCopy = countViewCopy;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
