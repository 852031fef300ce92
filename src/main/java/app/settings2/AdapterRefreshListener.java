/*
 * Redraws the whole settings list when a user profile finishes loading, so every row shows the new
 * profile data; the loaded response itself is not read.
 */
package app.settings2;

import app.core2.UserManager;
import app.core2.UserResponse;

public final class AdapterRefreshListener implements UserManager.ProfileCallback {
    public final SettingsAdapter adapter;

    public AdapterRefreshListener(SettingsAdapter settingsAdapter) {
        this.adapter = settingsAdapter;
    }

    @Override
    public final void onProfileLoaded(UserResponse userResponse) {
        this.adapter.notifyDataSetChanged();
    }
}
