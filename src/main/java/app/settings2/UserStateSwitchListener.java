/*
 * A stateless switch listener, shared through INSTANCE. It records the user-state mode as ENABLED
 * or DISABLED in the static pending field of ConstantsHolder and in preferences under
 * SP_KEY_USER_STATE_MODE. The getInstance result is only checked for null; the value itself goes
 * into the static field.
 */
package app.settings2;

import android.widget.CompoundButton;

import app.core2.ConstantsHolder;
import app.util2.PrefsUtil;

import java.util.Objects;

public final class UserStateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final UserStateSwitchListener INSTANCE = new UserStateSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int viewType = SettingsAdapter.VIEW_TYPE_DEFAULT;
        ConstantsHolder companion = ConstantsHolder.getInstance();
        Objects.requireNonNull(companion);
        Integer valueOf = isChecked ? ConstantsHolder.ENABLED : ConstantsHolder.DISABLED;
        ConstantsHolder.pending = valueOf;
        PrefsUtil.putInt("SP_KEY_USER_STATE_MODE", valueOf);
    }
}
