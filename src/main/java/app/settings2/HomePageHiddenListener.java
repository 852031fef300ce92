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
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsAdapter adapter = this.adapter;
        UserResponse item = this.user;
        Objects.requireNonNull(adapter);
        // The request goes out before the local flag changes. The flag is set at once, without
        // waiting for the reply.
        // Checked means the home page is shown, so the body carries "0" and the flag false.
        ApiRequests.request("POST", "/api/users/updateSettings", null, new HomePageHiddenParams(adapter, isChecked),
                ResponseHandler.TOAST_ON_ERROR, app.callbacks3.BaseResponse.class);
        // item.data must be non-null, or this throws after the request was already sent.
        item.data.isHomePageHidden = !isChecked;
    }
}
