package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A note opened from the inspiration memo list (?id=): save stays off until the note has text;
 * offline a save fails with a toast and the page stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationDetailJobTest {

    @Test
    public void saveNeedsTextAndAFailedSaveKeepsThePage() {
        Uri uri = new Uri.Builder().appendQueryParameter("id", "7").build();
        Intent intent = Pages.open(caller -> caller.startActivity(
                new Intent(caller, InspirationDetailActivity.class).setData(uri)));
        InspirationDetailActivity page = Robolectric.buildActivity(InspirationDetailActivity.class, intent).setup().get();
        assertEquals(7, page.getViewModel().getCurrentId());
        assertFalse(page.getBinding().inspirationSave.isEnabled());

        page.getBinding().inspirationTitleEt.setText("  ");
        assertFalse(page.getBinding().inspirationSave.isEnabled());
        page.getBinding().inspirationTitleEt.setText("A storm at sea");
        assertTrue(page.getBinding().inspirationSave.isEnabled());

        Pages.freshTap();
        // Save is a button a finger can hit.
        assertTrue(page.getBinding().inspirationSave.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        GenreDetailJobTest.touch(page.getBinding().inspirationSave);
        assertTrue(Pages.waitFor(() -> ShadowToast.shownToastCount() > 0));
        assertFalse(page.isFinishing());
    }
}
