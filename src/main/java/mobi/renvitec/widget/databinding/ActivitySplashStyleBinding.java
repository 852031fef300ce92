/*
 * Groups the splash screen's root, its container, the countdown text and a ViewStub, all passed in
 * through the public constructor. There is no inflate or bind here, so whoever builds it must
 * already hold these four views, and getRoot simply returns rootView.
 */
package mobi.renvitec.widget.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Views of the splash layout (R.layout.f0). The root is also the container, so both fields hold
 * the same FrameLayout.
 */
public final class ActivitySplashStyleBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final MTypefaceTextView textCountDown;

    @NonNull
    public final ViewStub adViewStub;

    public ActivitySplashStyleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
                                      @NonNull MTypefaceTextView textCountDown, @NonNull ViewStub adViewStub) {
        this.rootView = rootView;
        this.container = container;
        this.textCountDown = textCountDown;
        this.adViewStub = adViewStub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
