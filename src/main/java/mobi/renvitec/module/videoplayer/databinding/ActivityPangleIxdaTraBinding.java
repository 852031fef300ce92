package mobi.renvitec.module.videoplayer.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Holds the views of the short-play activity layout. rootView is the layout's top-level frame;
 * coverImage, titleText and descText show the play's cover, title and description.
 */
public final class ActivityPangleIxdaTraBinding {
    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final MTypefaceTextView descText;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTypefaceTextView titleText;

    public ActivityPangleIxdaTraBinding(@NonNull FrameLayout frameLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull SimpleDraweeView simpleDraweeView, @NonNull MTypefaceTextView mTypefaceTextView, @NonNull MTypefaceTextView mTypefaceTextView2) {
        this.rootView = frameLayout;
        this.coverImage = simpleDraweeView;
        this.titleText = mTypefaceTextView;
        this.descText = mTypefaceTextView2;
    }
}
