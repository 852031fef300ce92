package mobi.renvitec.userlevel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.facebook.drawee.view.SimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LevelToastBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTypefaceTextView youreTextView;

    @NonNull
    public final SimpleDraweeView hexagon;

    @NonNull
    public final MTypefaceTextView btn;

    public LevelToastBinding(@NonNull FrameLayout rootView, @NonNull MTypefaceTextView youreTextView, @NonNull SimpleDraweeView hexagon, @NonNull MTypefaceTextView btn) {
        this.rootView = rootView;
        this.youreTextView = youreTextView;
        this.hexagon = hexagon;
        this.btn = btn;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
