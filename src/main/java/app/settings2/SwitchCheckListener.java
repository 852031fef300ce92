/*
 * Handles two switches; the type code given at construction picks which, and the target is cast to
 * match. Type 0 is the dark-mode switch in the settings list. It always reports the new state, and
 * only when that state differs from the current theme does it save it and post a theme-change
 * event. Any other code is the display-status switch on the role editing screen. It writes the
 * status into the edited role info, and when editing is disabled it shows a centred custom toast
 * saying whether the switch is on or off.
 */
package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.PrefsUtil;
import app.theme.ThemeChangedEvent;
import app.theme.ThemeManager;
import app.splitinstall.SplitUtils;
import app.data2.AuthorDetailResponse;
import app.ui.popup.ToastCompat;
import org.greenrobot.eventbus.EventBus;
import mobi.renvitec.common.event.EventReporter;

import java.util.Objects;

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public SwitchCheckListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.type) {
            case 0:
                SettingsAdapter adapter = (SettingsAdapter) this.target;
                Objects.requireNonNull(adapter);
                // The report carries 1 for on and 0 for off.
                int state = isChecked ? 1 : 0;
                Bundle bundle = new Bundle();
                bundle.putInt("state", state);
                EventReporter.reportButtonClick("app_switch_dark_mode", bundle);
                // A callback that matches the current mode saves nothing and posts no event, so
                // repeated calls with the same state cause no restyling.
                if (ThemeManager.isDarkMode() != isChecked) {
                    PrefsUtil.putBoolean("isDarkMode", isChecked);
                    EventBus.getDefault().post(new ThemeChangedEvent());
                    return;
                }
                return;
            default:
                boolean checked = isChecked;
                ContributionEditRoleInfoActivity activity = (ContributionEditRoleInfoActivity) this.target;
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                AuthorDetailResponse.AuthorInfo value = activity.getRoleInfoViewModel().getEditedInfo();
                // With no edited info, the change is not recorded anywhere, but the toast below
                // may still show.
                if (value != null) {
                    value.displayStatus = checked ? 1 : 0;
                }
                if (activity.isEditDisabled) {
                    String status = checked ? activity.getString(R.string.ba_) : activity.getString(R.string.ba9);
                    SplitUtils.requireNonNullNamed(status, "if (checked) getString(R\u2026ring(R.string.switch_off)");
                    ToastCompat toastCompat = new ToastCompat(activity);
                    // 17 is Gravity.CENTER, with no offset.
                    toastCompat.setGravity(17, 0, 0);
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.fq, null);
                    View findViewById = inflate.findViewById(R.id.zm);
                    ((TextView) findViewById).setText(status);
                    // 0 is the short toast duration.
                    toastCompat.setDuration(0);
                    toastCompat.setView(inflate);
                    toastCompat.show();
                    return;
                }
                return;
        }
    }
}
