/*
 * Inflates or wraps the comic reader's root layout and holds five children: the close button, the
 * countdown text, the image and the container of the floating recommendation, and a ViewStub for
 * the low quality tip. Implementing ViewBinding lets the reader treat it as a generic binding
 * through getRoot. Both inflate methods lead to bind, which looks up each child by id in a fixed
 * order and returns a binding only when all five are present.
 */
package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/**
 * View binding of the layout activity_cartoon_read: the root and the child views that the comic
 * reader reads (the floating recommendation and the low quality tip stub).
 */
public final class ActivityCartoonReadBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as plain View, so this id matches whatever kind of view the layout puts there.
     */
    @NonNull
    public final View floatCloseButton;

    @NonNull
    public final TextView floatCountdownText;

    @NonNull
    public final SimpleDraweeView floatImageView;

    @NonNull
    public final LinearLayout floatRecommendLayout;

    /**
     * A ViewStub removes itself from its parent when it is inflated. After that, this field still
     * points at the detached stub, and inflating it a second time throws an IllegalStateException.
     */
    @NonNull
    public final ViewStub lowQualityStub;

    public ActivityCartoonReadBinding(@NonNull FrameLayout rootView, @NonNull View floatCloseButton, @NonNull TextView floatCountdownText, @NonNull SimpleDraweeView floatImageView, @NonNull LinearLayout floatRecommendLayout, @NonNull ViewStub lowQualityStub) {
        this.rootView = rootView;
        this.floatCloseButton = floatCloseButton;
        this.floatCountdownText = floatCountdownText;
        this.floatImageView = floatImageView;
        this.floatRecommendLayout = floatRecommendLayout;
        this.lowQualityStub = lowQualityStub;
    }

    /**
     * Returns the FrameLayout type rather than the View that ViewBinding declares, so callers need
     * no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCartoonReadBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes from the XML get no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCartoonReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the parent only supplies layout params. The root is
        // added next only when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_cartoon_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static ActivityCartoonReadBinding bind(@NonNull View view) {
        // The starting 0 is never reported, because every break below follows the assignment of
        // the id being looked up.
        int id = 0;
        missing: {
            id = R.id.float_close_button;
            View floatCloseButton = ViewBindings.findChildViewById(view, id);
            if (floatCloseButton == null) {
                break missing;
            }
            id = R.id.float_countdown_text;
            TextView floatCountdownText = ViewBindings.findChildViewById(view, id);
            if (floatCountdownText == null) {
                break missing;
            }
            id = R.id.float_image_view;
            SimpleDraweeView floatImageView = ViewBindings.findChildViewById(view, id);
            if (floatImageView == null) {
                break missing;
            }
            id = R.id.float_recommend_layout;
            LinearLayout floatRecommendLayout = ViewBindings.findChildViewById(view, id);
            if (floatRecommendLayout == null) {
                break missing;
            }
            id = R.id.low_quality_stub;
            ViewStub lowQualityStub = ViewBindings.findChildViewById(view, id);
            if (lowQualityStub == null) {
                break missing;
            }
            // Each lookup result is assigned to its declared type, so a view of another type under
            // one of these ids fails with a ClassCastException. The root cast likewise needs a
            // FrameLayout.
            return new ActivityCartoonReadBinding((FrameLayout) view, floatCloseButton, floatCountdownText, floatImageView, floatRecommendLayout, lowQualityStub);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
