/*
 * Screen for push notification settings. Each time it resumes, it shows whether the system allows
 * this app's notifications and asks NotificationSwitchManager to sync its master switch. Changes
 * to that switch are observed through a CallbackDispatcher tied to this activity's lifecycle. The
 * b2r view opens the push menu, and bf5 closes the screen.
 */
package renvitec.function.setting;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.callback2.CallbackDispatcher;

import app.util2.AppHelper;

import belnotra.BasePageActivity;

import org.greenrobot.eventbus.Subscribe;

import app.settings2.MenuClickListener;
import app.settings2.NotificationSwitchManager;

import app.theme.ThemeChangedEvent;
import app.theme.ThemeManager;

public class SettingPushActivity extends BasePageActivity {
    public static final int FLAG_DEFAULT = 0;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "推送通知管理";
        return pageInfo;
    }

    @Override
    public boolean isDarkThemeSupport() {
            return true;
    }

    /**
     * Builds the status line as the ayo string, a space, and then ayq when enabled or ayp when
     * disabled.
     */
    public final void updateNotificationStatus(boolean enabled) {
        Application application = AppHelper.application;
        String prefix = this.getResources().getString(R.string.ayo) + " ";
        String notificationStatus;
        if (enabled) {
            notificationStatus = prefix + this.getResources().getString(R.string.ayq);
        } else {
            notificationStatus = prefix + this.getResources().getString(R.string.ayp);
        }
        TextView status_text = findViewById(R.id.coy);
        status_text.setText(notificationStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ep);
        ((TextView) this.findViewById(R.id.bfw)).setText(R.string.b6d);
        findViewById(R.id.bf5).setOnClickListener(view -> finish());
        findViewById(R.id.b2r).setOnClickListener(MenuClickListener.settingPushClick);
        ThemeManager.setStatusBarStyle(this, true);
        // Observing with this activity as owner means updates stop when it is destroyed.
        NotificationSwitchManager.INSTANCE.getMasterSwitch().observe(this, new CallbackDispatcher(this, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the system setting in onResume refreshes the line after the user returns from
        // the system notification settings. The master switch is synced after the text is updated.
        updateNotificationStatus(((NotificationManagerCompat) NotificationManagerCompat.from(AppHelper.getApplication())).areNotificationsEnabled());
        NotificationSwitchManager.INSTANCE.syncMasterSwitch();
    }

    @Subscribe
    public void onThemeChanged(ThemeChangedEvent event) {
        ThemeManager.setStatusBarStyle(this, true);
    }

}
