package renvitec.function.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import app.core2.UserManager;
import app.nav.Pages;
import app.util2.PrefsUtil;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingPrivacyListJobTest {

    private static SettingPrivacyListActivity open() {
        return Robolectric.buildActivity(SettingPrivacyListActivity.class,
                new Intent(Pages.app(), SettingPrivacyListActivity.class)).setup().get();
    }

    /**
     * The message-popup switch (no page in the tree opens this page) starts on; turning it off
     * stores "never show" for this user, and the page opened again shows it off.
     */
    @Test
    public void turningThePopupOffIsKeptForTheUser() {
        Switch popup = open().findViewById(R.id.apu);
        assertTrue(popup.isChecked());
        popup.setChecked(false);
        assertTrue(PrefsUtil.getBoolean("SP_KEY_NOT_SHOW_EVER" + UserManager.getUserId()));
        assertFalse(((Switch) open().findViewById(R.id.apu)).isChecked());
    }
}
