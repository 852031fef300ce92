/*
 * Handles the social-card switch on MyDorroLiaActivity. It sets the activity's
 * PrivacyConfigViewModel type to 4, logs the new state, then sends a privacy status of 0 when the
 * switch is on and -1 when it is off.
 */
package app.settings2;

import android.widget.CompoundButton;

import androidx.core.os.BundleKt;

import renvitec.function.setting.MyDorroLiaActivity;
import mobi.renvitec.common.event.EventReporter;

public final class DorroLiaSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MyDorroLiaActivity activity;

    public DorroLiaSwitchListener(MyDorroLiaActivity myDorroLiaActivity) {
        this.activity = myDorroLiaActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MyDorroLiaActivity dorroLiaActivity = this.activity;
        ((PrivacyConfigViewModel) dorroLiaActivity.settingsViewModel.getValue()).setType(4);
        // The event reports is_opened as "1" for on and "0" for off.
        EventReporter.logEvent("社交卡开关", BundleKt.bundleOf(new kotlin.Pair("is_opened", isChecked ? "1" : "0")));
        ((PrivacyConfigViewModel) dorroLiaActivity.settingsViewModel.getValue()).updatePrivacyStatus(isChecked ? 0 : -1);
    }
}
