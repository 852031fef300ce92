package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.solmera.app.AppStartTest;
import com.solmera.app.home.NEHomeActivity;
import com.toon.novel.ease.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.nav.DeepLink;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import app.nav.Screen;
import app.core2.UserManager;
import mobi.renvitec.passport.activity.NewLoginActivity;
import app.util2.FontManager;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import app.theme.ThemeManager;
import app.dialog2.LanguageSelectDialog;

import com.solmera.app.ApiStandIn;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page (novelease://settings) signed out and signed in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The app keeps its language for the process; each test starts a new app, which reads its own. */
    @After
    public void appLanguageBack() {
        LanguageManager.currentLanguage = null;
    }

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
        DeepLink.started(NewLoginActivity.class);
    }

    @Test
    public void signOutConfirmedClearsTheTokenAndHidesTheFooter() {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        PrefsUtil.putString("USER_NAME", "Test Reader");
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        assertEquals(View.VISIBLE, page.footerView.getVisibility());
        int before = page.adapter.getCount();
        TextView signOut = page.findViewById(R.id.b9l);
        page.listView.setSelection(page.listView.getCount() - 1); // the footer ends the list
        assertTrue(Screen.frames(() -> signOut.isShown() && signOut.getHeight() > 0));
        assertEquals("Sign out", signOut.getText().toString());
        signOut.performClick();
        assertEquals("Sign out?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bjb)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bj_).performClick();
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/logout ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/logout ") && l.contains(" _token=token-900")));
        assertFalse(UserManager.isLoggedIn());
        assertEquals(null, UserManager.getUserName());
        assertEquals(View.GONE, page.footerView.getVisibility());
        assertEquals(before - 1, page.adapter.getCount());
    }

    /** The clear-cache row clears the caches, the picture picker's among them (the start's "image" cleaner). */
    @Test
    public void clearCacheRowClearsTheCacheAndSaysHowMuch() throws Exception {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        File picked = new File(PictureFileUtils.getDiskCacheDir(page), "picked.jpg");
        assertTrue(picked.createNewFile());
        shadowOf(page.listView).performItemClick(row(page.listView, page.getString(R.string.b65)));
        DeepLink.await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(page.getString(R.string.ji).split("%")[0]));
        assertFalse(picked.exists());
    }

    /** The page's bar shows its title and Back; a touch on Back closes the page. */
    @Test
    public void notificationsRowOpensPushSettings() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        shadowOf(page.listView).performItemClick(row(page.listView, page.getString(R.string.b6d)));
        DeepLink.started(SettingPushActivity.class);
        View root = page.getWindow().getDecorView();
        assertTrue(GenreDetailJobTest.textView(root, "Settings").isShown());
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(root, "Back"));
        assertTrue(page.isFinishing());
    }

    /**
     * A touch on the Dark mode row's switch turns dark mode on: the page's ground goes dark under its pale words,
     * and so does the home page then started from the launcher: its tab bar's words and the Me tab's counts and
     * their names read on the ground drawn beside them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the home page is read as drawn
    public void darkModeSwitchDarkensThePage() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        View dark = page.listView.getChildAt(row(page.listView, "Dark mode"));
        GenreDetailJobTest.touch(dark.findViewById(R.id.c92));
        assertTrue(ThemeManager.isDarkMode());
        int ground = ((ColorDrawable) page.findViewById(android.R.id.content).getBackground()).getColor();
        int words = ((TextView) dark.findViewById(R.id.cbz)).getCurrentTextColor();
        assertEquals(255, Color.alpha(ground));
        assertTrue(Color.luminance(words) - Color.luminance(ground) > 0.3f);

        NEHomeActivity home = AppStartTest.startFromTheLauncher();
        assertTrue(Screen.frames(() -> home.getTabHost() != null && home.getTabHost().getTabWidget().getTabCount() == 4));
        home.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        assertTrue(Screen.frames(() -> home.findViewById(R.id.b2l) != null && home.findViewById(R.id.b2l).isShown()));
        List<View> holders = new ArrayList<>(); // each tab, and each count over its name
        for (int i = 0; i < 4; i++) holders.add(home.getTabHost().getTabWidget().getChildTabViewAt(i));
        for (int id : new int[] {R.id.b0t, R.id.b2l, R.id.b15}) holders.add(home.findViewById(id));
        for (View holder : holders) {
            for (int id : new int[] {R.id.cbc, R.id.cii, R.id.ciw}) {
                TextView word = holder.findViewById(id);
                if (word == null || !holder.isShown()) continue;
                double reads = ColorUtils.calculateContrast(word.getCurrentTextColor(),
                        FictionReadSettingsJobTest.drawnBeside(home.getWindow().getDecorView(), holder));
                assertTrue(word.getText() + " reads " + reads + ":1", reads >= 4.5);
            }
        }
    }

    /** The video quality row opens the SD/HD choice; the tapped one is kept as the video definition. */
    @Test
    public void videoQualityRowKeepsTheChosenDefinition() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        shadowOf(page.listView).performItemClick(row(page.listView, "Video quality"));
        View choice = shadowOf(DeepLink.app()).getLatestPopupWindow().getContentView();
        View hd = choice.findViewById(R.id.definition_hd);
        assertEquals("HD", ((TextView) hd.findViewById(R.id.titleTextView)).getText().toString());
        hd.performClick();
        assertEquals("hd", PrefsUtil.getDefinition(page));
        assertEquals(View.VISIBLE, hd.findViewById(R.id.cap).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.definition_sd).findViewById(R.id.cap).getVisibility());
    }

    /**
     * The language row opens the language choice; a chosen language becomes the app's language,
     * and the requests after it (the profile and config it fetches again) carry it as _language;
     * the font that config names is downloaded (the start's font download).
     */
    @Test
    public void chosenLanguageBecomesTheAppsAndTheApisLanguage() {
        SettingActivity page = DeepLink.open(SettingActivity.class, "novelease://settings");
        shadowOf(page.listView).performItemClick(row(page.listView, page.getString(R.string.b6x)));
        shadowOf(Looper.getMainLooper()).idle();
        LanguageSelectDialog dialog = (LanguageSelectDialog) page.getSupportFragmentManager().findFragmentByTag("LanguageSelectDialog");
        ListView languages = dialog.requireView().findViewById(R.id.b6e);
        int spanish = java.util.Arrays.asList(dialog.adapter.codes).indexOf("es");
        shadowOf(languages).performItemClick(spanish);
        dialog.requireView().findViewById(R.id.xr).performClick();
        assertEquals("es", LanguageManager.getLanguage(page));
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/configurations/") && l.contains(" _language=es ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/configurations/") && l.contains(" _language=es ")));
        // That config names another icon font: the app downloads it and draws its icons with it.
        DeepLink.await(() -> FontManager.iconFontOverride != null);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /files/iconfont-es.ttf ")));
        assertNotNull(FontManager.iconFontOverride);
    }
}
