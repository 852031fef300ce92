/*
 * Fills the create-work form by touching each item and typing into the dialog it opens, then
 * checks the create call, the toast and the detail link. The page is launched through
 * UrlHandlerRouter from a plain caller activity, and its form is the CreateNovelFragment in
 * android.R.id.content. The helpers find the InsertInfoDialog and the CategoryPickerFragment among
 * the page's fragments, and DeepLink.await waits for each to appear or go. @Config fixes a 360 by
 * 640 dp screen, so view sizes and touch points are the same on every run.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.contribution6.CategoryPickerFragment;
import app.contribution6.CreateNovelFragment;
import app.contribution6.InsertInfoDialog;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import app.nav.UrlHandlerRouter;

/**
 * Creating a work (contribute/create), by touches: the title, category and description the
 * author gives reach the stand-in, which answers the new work's id; the page says so and opens that work.
 * The form's Back, touched before anything is typed, leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewContributionNovelWorkEditActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * Must be called right after touching a form item. It waits for that item's InsertInfoDialog,
     * types the text into it, dismisses it, then waits until no dialog is left, so the next touch
     * never meets the old dialog.
     */
    private static void type(NewContributionNovelWorkEditActivity page, String text) {
        DeepLink.await(() -> dialog(page) != null);
        InsertInfoDialog dialog = dialog(page);
        dialog.binding.c.setText(text);
        // The form is expected to keep the text after a plain dismiss: the description assertion
        // below reads it back from the item.
        dialog.dismiss();
        DeepLink.await(() -> dialog(page) == null);
    }

    /**
     * Returns the first InsertInfoDialog among the activity's top-level fragments, or null while
     * none is attached.
     */
    private static InsertInfoDialog dialog(NewContributionNovelWorkEditActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof InsertInfoDialog) return (InsertInfoDialog) f;
        }
        return null;
    }

    /**
     * Same search for the CategoryPickerFragment: null before it opens and again after it closes.
     */
    private static CategoryPickerFragment picker(NewContributionNovelWorkEditActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryPickerFragment) return (CategoryPickerFragment) f;
        }
        return null;
    }

    @Test
    public void theTypedWorkReachesTheStandInAndItsDetailOpens() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://contribute/create?content_type=2");
        // The router turns the link into an intent. getNextStartedActivity returns and removes it,
        // and it is kept to build a second page later.
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        NewContributionNovelWorkEditActivity page =
                Robolectric.buildActivity(NewContributionNovelWorkEditActivity.class, intent).setup().get();
        // The form is found by its container id. If it sits in any other container this is null
        // and every touch below fails.
        CreateNovelFragment form = (CreateNovelFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);

        GenreDetailJobTest.touch(form.binding.workNameItem);
        type(page, "Tidewater Letters");
        // The category and audience are picked in their list: a category, then Confirm.
        Pages.freshTap();
        GenreDetailJobTest.touch(form.binding.categoryAndGenderItem);
        // The wait covers both the picker and its Fantasy row, so the tap below finds a row to
        // hit.
        DeepLink.await(() -> picker(page) != null && Screen.row(picker(page).getView(), "Fantasy") != null);
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(picker(page).getView(), "Fantasy"));
        Pages.freshTap();
        GenreDetailJobTest.touch(picker(page).getView().findViewById(R.id.po));
        // Waiting for the picker to close before reading the item keeps the Fantasy check from
        // running ahead of the close.
        DeepLink.await(() -> picker(page) == null);
        assertEquals("Fantasy", form.binding.categoryAndGenderItem.getInputString());
        Pages.freshTap();
        GenreDetailJobTest.touch(form.binding.descriptionItem);
        type(page, "Letters wash ashore, each addressed to the keeper.");
        assertEquals("Letters wash ashore, each addressed to the keeper.", form.binding.descriptionItem.getInputString());

        Pages.freshTap();
        GenreDetailJobTest.touch(form.binding.createButton);
        DeepLink.await(page::isFinishing);
        // Each field is matched as a space-led name=value piece. The line must show the typed
        // title and description and category_id=11 after Fantasy was picked.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/contribution/createContent")
                && l.contains(" title=Tidewater Letters") && l.contains(" description=Letters wash ashore, each addressed to the keeper.")
                && l.contains(" category_id=11")));
        assertEquals("Work created", ShadowToast.getTextOfLatestToast());
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        // 106 is the id the create call answered with, and the detail link must carry it as its id
        // parameter.
        assertEquals("106", detail.getData().getQueryParameter("id"));

        // A second page is built from the same launch intent, so Back is tried on an untouched
        // form; the first page is already finishing.
        NewContributionNovelWorkEditActivity again =
                Robolectric.buildActivity(NewContributionNovelWorkEditActivity.class, intent).setup().get();
        android.view.View back = GenreDetailJobTest.textView(again.getWindow().getDecorView(), "Back");
        assertTrue(back.isShown());
        Pages.freshTap();
        GenreDetailJobTest.touch(back);
        assertTrue(again.isFinishing());
    }
}
