package app.settings2;

import android.widget.CompoundButton;

import app.core2.UserResponse;
import app.util2.ApiRequests;

import java.util.Objects;

public final class HomePageHiddenListener implements CompoundButton.OnCheckedChangeListener {
    public final UserResponse user;
    public final SettingsAdapter adapter;

    public HomePageHiddenListener(SettingsAdapter settingsAdapter, UserResponse userResponse) {
        this.adapter = settingsAdapter;
        this.user = userResponse;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isHomePageHidden) {
        SettingsAdapter adapter = this.adapter;
        UserResponse item = this.user;
        Objects.requireNonNull(adapter);
        // The request goes out before the local flag changes. The flag is set at once, without
        // waiting for the reply.
        ApiRequests.request("POST", "/api/users/updateSettings", null, new HomePageHiddenUpdate(adapter, isHomePageHidden),
                androidx.appcompat.view.menu.b_2.f);
        // item.data must be non-null, or this throws after the request was already sent.
        item.data.isHomePageHidden = isHomePageHidden;
    }
}
