package mobi.renvitec.contentdetail.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;

import mobi.renvitec.widget.databinding.DialogLoadingDefaultBinding;

/**
 * Holds the content detail screen's views. Every field is assigned once in the constructor, and
 * the class keeps no other state.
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

}
