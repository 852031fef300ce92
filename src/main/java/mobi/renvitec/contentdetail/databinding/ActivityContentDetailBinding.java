package mobi.renvitec.contentdetail.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.databinding.DialogLoadingDefaultBinding;

/**
 * Holds the content detail screen's views (layout bx): the root frame, the frame the detail
 * fragment goes into, the stub of the load-error view (inflated as bki) and the loading view.
 * Every field is assigned once in the constructor, and the class keeps no other state.
 */
public final class ActivityContentDetailBinding {
    public final FrameLayout contentFrame;

    public final FrameLayout detailFrame;

    public final ViewStub stubView;

    public final DialogLoadingDefaultBinding loadingBinding;

    public ActivityContentDetailBinding(FrameLayout contentFrame,
            FrameLayout detailFrame,
            ViewStub stubView,
            DialogLoadingDefaultBinding loadingBinding) {
        this.contentFrame = contentFrame;
        this.detailFrame = detailFrame;
        this.stubView = stubView;
        this.loadingBinding = loadingBinding;
    }

    public FrameLayout getRoot() {
        return contentFrame;
    }

    /** Every view must be present; the first one missing is named in the exception. */
    public static ActivityContentDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.a5j;
            FrameLayout detailFrame = ViewBindings.findChildViewById(rootView, id);
            if (detailFrame == null) {
                break missingId;
            }
            id = R.id.contentDetailErrorStub;
            ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }
            id = R.id.contentDetailLoading;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            return new ActivityContentDetailBinding((FrameLayout) rootView, detailFrame, stubView,
                    DialogLoadingDefaultBinding.bind(loadingView));
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
