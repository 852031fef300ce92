package mobi.renvitec.community.databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the translator level card dialog (R.layout.wr): the new and the old level page, flipped from one to the other, and the share card in its container.
 */
public final class FragmentTranslatorLevelCardBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LayoutTranslatorLevelCardBinding newPage;

    @NonNull
    public final LayoutTranslatorLevelCardBinding oldPage;

    @NonNull
    public final FrameLayout shareContainer;

    @NonNull
    public final LayoutTranslatorLevelCardShareBinding shareLay;

    public FragmentTranslatorLevelCardBinding(@NonNull FrameLayout rootView,
            @NonNull LayoutTranslatorLevelCardBinding newPage,
            @NonNull LayoutTranslatorLevelCardBinding oldPage,
            @NonNull FrameLayout shareContainer,
            @NonNull LayoutTranslatorLevelCardShareBinding shareLay) {
        this.rootView = rootView;
        this.newPage = newPage;
        this.oldPage = oldPage;
        this.shareContainer = shareContainer;
        this.shareLay = shareLay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
