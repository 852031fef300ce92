package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.passport.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings page (novelease://settings) as a signed-out user sees it. */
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
    public void notificationsRowOpensPushSettings() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        shadowOf(page.listView).performItemClick(row(page.listView, page.getString(R.string.b6d)));
        DeepLink.started(SettingPushActivity.class);
    }
}
