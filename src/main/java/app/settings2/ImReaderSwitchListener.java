/*
 * Sends the new checked state of a switch to the IM service as an IMReaderNotifySwitch
 * notification, so toggling the control reaches that service straight away. One shared instance
 * serves every switch because it holds no state.
 */
package app.settings2;

import android.widget.CompoundButton;

import renvitec.function.setting.SettingPrivacyListActivity;

import mobi.renvitec.module.base.service.im.IMService;

public final class ImReaderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final ImReaderSwitchListener INSTANCE = new ImReaderSwitchListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton , boolean isChecked) {
        int defaultValue = SettingPrivacyListActivity.DEFAULT_VALUE;
        IMService.Companion.getService().dispatchNotify(IMService.NotifyType.IMReaderNotifySwitch , isChecked);
    }
}
