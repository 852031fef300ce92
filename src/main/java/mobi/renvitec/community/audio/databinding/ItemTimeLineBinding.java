/*
 * Holds one row's three views as final fields, set only by the constructor because there is no
 * inflate or bind, so the caller finds the views and passes them in. getRoot lets the row be used
 * wherever a ViewBinding is expected.
 */
package mobi.renvitec.community.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mobi.renvitec.community.view.PicTimeLineItemView;

/**
 * Views of one time line row (R.layout.a2z): the picture strip and the divider after it.
 */
public final class ItemTimeLineBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PicTimeLineItemView item;

    @NonNull
    public final View divider;

    public ItemTimeLineBinding(@NonNull FrameLayout rootView, @NonNull PicTimeLineItemView item, @NonNull View divider) {
        this.rootView = rootView;
        this.item = item;
        this.divider = divider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
