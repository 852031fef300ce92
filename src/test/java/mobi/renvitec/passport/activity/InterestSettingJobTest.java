package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The interest page offline (kept apart from the account steps, which run against the API stand-in). */
@RunWith(RobolectricTestRunner.class)
public class InterestSettingJobTest {

    /**
     * The interest page (settings' link): offline its list says the network failed; confirming
     * tries to save, fails and leaves the page open.
     */
    @Test
    public void interestsTellAFailedLoadAndAFailedSave() {
        DorroLiaInterestSettingActivity page = Robolectric.buildActivity(
                DorroLiaInterestSettingActivity.class, Pages.open("novelease://dorrolia-interest"))
                .setup().get();
        assertTrue(Pages.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertEquals(page.getString(R.string.network_error_and_retry), ShadowToast.getTextOfLatestToast());
        // Confirm is a button a finger can hit, on its own ground, and a finger's touch confirms.
        android.view.View confirm = page.binding.confirmButton;
        assertTrue(confirm.getHeight() >= 48 * page.getResources().getDisplayMetrics().density && confirm.getBackground() != null);
        mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch(confirm);
        assertTrue(Pages.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertFalse(page.isFinishing());
        // Back, on the page's bar, closes it.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }
}
