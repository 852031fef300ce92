/*
 * Turns a checked-state change on a compound button into a privacy status update on the settings
 * activity's view model: checked sends 0 and unchecked sends -1.
 */
package app.settings2;

import android.widget.CompoundButton;

import renvitec.function.setting.DorroLiaPrivacySettingActivity;

public final class DorroLiaPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DorroLiaPrivacySettingActivity activity;

    public DorroLiaPrivacyCheckListener(DorroLiaPrivacySettingActivity dorroLiaPrivacySettingActivity) {
        this.activity = dorroLiaPrivacySettingActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DorroLiaPrivacySettingActivity activity = this.activity;
        int flag = DorroLiaPrivacySettingActivity.DEFAULT_FLAG;
        // Only the new checked state is used; the button passed in is not read.
        activity.getViewModel().updatePrivacyStatus(isChecked ? 0 : -1);
    }
}
