/*
 * Builds the tips link with UrlBuilder the way the editor's info dialog would, with request code
 * 1009, and lets UrlHandlerRouter start the page. The page is then built from the started intent,
 * given comma-separated tips, and its result is checked.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.nav.Pages;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sensitive-content tips of a work, opened from the editor's info dialog by its link
 * (contribute/statistics?id=&type=&sensitive_tips=, request 1009): the tips typed with commas go
 * back to the editor as a JSON list with result 1009.
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveTipJobTest {

    @Test
    public void typedTipsGoBackAsAList() {
        Intent intent = Pages.open(caller -> {
            UrlBuilder link = new UrlBuilder();
            // Host and path come from the bjh and bnk strings, so the link follows whatever those
            // resources hold.
            link.setHostFromResource(R.string.bjh);
            link.setPath(caller.getString(R.string.bnk));
            link.putInt("id", 5);
            link.putString("type", "2");
            // The link starts the page with an empty JSON list; the result must hold only the
            // typed tips.
            link.putString("sensitive_tips", "[]");
            link.setRequestCode(1009);
            UrlHandlerRouter.getInstance().openUrlWithCallback(caller, link.build(), null);
        });
        ContributionSensitiveTipActivity page = Robolectric.buildActivity(
                ContributionSensitiveTipActivity.class, intent).setup().get();
        // The view model's getPage must give back the id 5 put in the link.
        assertEquals(5, page.viewModel.getPage());

        page.binding.inputEditText.setText("gore,drugs");
        page.binding.submitButton.performClick();
        assertTrue(page.isFinishing());
        assertEquals(1009, shadowOf(page).getResultCode());
        // "gore,drugs" splits at the comma into two strings, written as a JSON array with no
        // spaces.
        assertEquals("[\"gore\",\"drugs\"]", shadowOf(page).getResultIntent().getStringExtra("sensitive_tips"));
    }
}
