/*
 * Saves the inverse of a switch's checked state as a per-user boolean preference: a checked switch
 * stores false and an unchecked one stores true. One shared instance serves all switches.
 */
package app.settings2;

import app.splitinstall.SplitUtils;
import android.widget.CompoundButton;

import renvitec.function.setting.SettingPrivacyListActivity;

import app.core2.UserManager;
import app.util2.PrefsUtil;

public final class NotShowEverListener implements CompoundButton.OnCheckedChangeListener {
    public static final NotShowEverListener INSTANCE = new NotShowEverListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton , boolean isChecked) {
        int defaultValue = SettingPrivacyListActivity.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(compoundButton , "<anonymous parameter 0>");
        // The key is the fixed prefix followed by the current user id. For user 42 the key is
        // "SP_KEY_NOT_SHOW_EVER42", so each account keeps its own value.
        PrefsUtil.putBoolean("SP_KEY_NOT_SHOW_EVER" + UserManager.getUserId() , !isChecked);
    }
}
