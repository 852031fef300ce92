package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.core2.UserManager;
import app.passport.LoginActivity;
import app.util2.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page (novelease://settings) signed out and signed in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) v.findViewById(R.id.cbz)).getText().toString())) return i;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void signedOutAccountRowOpensSignIn() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        assertEquals(View.GONE, page.footerView.getVisibility());
        ListView list = page.listView;
        int account = row(list, page.getString(R.string.b6f));
        shadowOf(list).performItemClick(account);
        DeepLink.started(LoginActivity.class);
    }

    @Test
    public void signOutConfirmedClearsTheTokenAndHidesTheFooter() {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "t");
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        assertEquals(View.VISIBLE, page.footerView.getVisibility());
        int before = page.adapter.getCount();
        page.findViewById(R.id.b9l).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bj_).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.isLoggedIn());
        assertEquals(View.GONE, page.footerView.getVisibility());
        assertEquals(before - 1, page.adapter.getCount());
    }

    @Test
    public void versionRowClearsTheCacheAndSaysHowMuch() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        shadowOf(page.listView).performItemClick(row(page.listView, page.getString(R.string.b65)));
        DeepLink.await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(page.getString(R.string.ji).split("%")[0]));
    }

    @Test
    public void notificationsRowOpensPushSettings() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        shadowOf(page.listView).performItemClick(row(page.listView, page.getString(R.string.b6d)));
        DeepLink.started(SettingPushActivity.class);
    }
}
