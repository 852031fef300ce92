package mobi.renvitec.module.dalmeria.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** The reading-mode guide of the novel reader (layout uf): its tap panel and setting panel. */
public final class FragmentFictionReadModeNavBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final NavClickBinding navClick;
    @NonNull
    public final NavSettingBinding navSetting;

    public FragmentFictionReadModeNavBinding(@NonNull FrameLayout rootView,
            @NonNull NavClickBinding navClick, @NonNull NavSettingBinding navSetting) {
        this.rootView = rootView;
        this.navClick = navClick;
        this.navSetting = navSetting;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
