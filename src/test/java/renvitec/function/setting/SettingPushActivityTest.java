/*
 * Checks that the push settings page follows the system notification permission. The status text
 * reads On at first. The switch row starts the system's app notification settings for this
 * package. After notifications are turned off on the shadow NotificationManager, a pause and
 * resume turns the text to Off.
 */
package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Push settings (novelease://push-settings): the system permission state and its switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingPushActivityTest {

    @Test
    public void statusFollowsThePermissionOnResumeAndTheSwitchOpensSystemSettings() {
        // Keeps the ActivityController rather than just the activity, so the lifecycle can be
        // driven after the user returns.
        ActivityController<SettingPushActivity> c =
                DeepLink.controller(SettingPushActivity.class, "novelease://push-settings");
        TextView status = c.get().findViewById(R.id.coy);
        assertEquals("Notifications: On", status.getText().toString());

        c.get().findViewById(R.id.b2r).performClick();
        // Robolectric records started activities instead of launching them, and the click's intent
        // is read from the app's shadow.
        Intent next = shadowOf(DeepLink.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(c.get().getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // The user turns notifications off in the system page and comes back.
        NotificationManager nm = (NotificationManager) DeepLink.app().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        // The status is read again only on resume; without pause().resume() the text would still
        // read On.
        c.pause().resume();
        assertEquals("Notifications: Off", status.getText().toString());
    }
}
