package mobi.renvitec.pub.databinding;

import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mobi.renvitec.widget.databinding.DialogLoadingDefaultBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * Binding for the channel screen: nav bar, the tab list with its pager, the error stub and the
 * loading view. ChannelFragment looks the views up itself and builds this binding.
 */
public final class FragmentChannelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final NavBarWrapper navBar;
    @NonNull
    public final CartoonListerWithViewPagerBinding cartoonListLay;
    @NonNull
    public final ViewStub errorStub;
    @NonNull
    public final DialogLoadingDefaultBinding loadingLay;
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentChannelBinding(@NonNull ConstraintLayout rootView, @NonNull NavBarWrapper navBar,
            @NonNull CartoonListerWithViewPagerBinding cartoonListLay, @NonNull ViewStub errorStub,
            @NonNull DialogLoadingDefaultBinding loadingLay, @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.cartoonListLay = cartoonListLay;
        this.errorStub = errorStub;
        this.loadingLay = loadingLay;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
