package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.function.base.PrivacySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesJobTest {

    /**
     * The privacy page (no page in the tree opens it) loads the privacy policy; its menu's one
     * entry opens the blocked-users switch (type 3); back closes it.
     */
    @Test
    public void privacyPageLoadsThePolicyAndItsMenuOpensBlockedUsers() {
        PrivacySettingActivity page = Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(Pages.app(), PrivacySettingActivity.class)).setup().get();
        assertEquals("renvitec://https://readerapp.example/privacy/en?_app_id=22",
                shadowOf(page.webView).getLastLoadedUrl());
        Menu menu = page.actionBar.popupMenu.getMenu();
        assertEquals(page.getString(R.string.br3), menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DorroLiaPrivacySettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getData().getQueryParameter("type"));
        page.actionBar.backButton.performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * The recently-read switch page (type 3, as the social card's "Recently read" row opens it)
     * names what it sets; offline the stored choice fails to load and turning the switch tells
     * that the save failed.
     */
    @Test
    public void recentlyReadSwitchTellsAFailedLoadAndSave() {
        Intent intent = new Intent(Pages.app(), DorroLiaPrivacySettingActivity.class)
                .setData(new android.net.Uri.Builder().appendQueryParameter("type", "3").build());
        DorroLiaPrivacySettingActivity page = Robolectric.buildActivity(
                DorroLiaPrivacySettingActivity.class, intent).setup().get();
        assertEquals("Recently read", page.binding.navBar.getTitleView().getText().toString());
        assertEquals("Choose who can see what you have recently read", page.binding.subtitleText.getText().toString());
        assertTrue(page.binding.navBar.getTitleView().isShown() && page.binding.subtitleText.isShown());
        assertTrue(Pages.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertFalse(page.binding.toggle.isChecked());
        page.binding.toggle.setChecked(true);
        assertTrue(Pages.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals(3, page.getViewModel().getType());
    }
}
