/*
 * Checks a work's detail page for work 5 with content type 2. The first test routes the
 * work-detail link through UrlHandlerRouter, builds the page from the captured Intent and clicks
 * write, which must start the episode editor with contentId 5. The second opens the page by
 * DeepLink and touches the Rules and Outline entries, found by their words. Rules shows a dialog
 * with the numbered rules, and Outline opens the content detail for the same work. Neither test
 * uses an api rule or a signed-in reader.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.nav.DeepLink;
import app.nav.UrlHandlerRouter;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * A work's page (contribute/work-detail?id=&content_type=): its write button opens the episode
 * editor for that work.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionWorkDetailActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void writeOpensTheEpisodeEditorForTheWork() {
        // A bare Activity serves as the caller whose started Intent is read back after the router
        // handles the link.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://contribute/work-detail?id=5&content_type=2");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        ContributionWorkDetailActivity page = Robolectric.buildActivity(ContributionWorkDetailActivity.class, intent).setup().get();

        // performClick skips touch handling, and idling the main looper lets any start posted by
        // the click run before the Intent is read.
        page.findViewById(R.id.cin).performClick();
        ShadowLooper.idleMainLooper();
        Intent editor = Shadows.shadowOf(page).getNextStartedActivity();
        // Resolving the Intent checks which activity it reaches, whether it names the editor
        // outright or carries a link.
        assertEquals(ContributionEpisodeEditActivity.class.getName(),
                page.getPackageManager().resolveActivity(editor, 0).activityInfo.name);
        // The id 5 from the work-detail link must reach the editor as contentId.
        assertEquals("5", editor.getData().getQueryParameter("contentId"));
    }

    /** Rules and the outline entry, found by their words: a touch on Rules shows the rules, one on Outline (scrolled to) opens the work. */
    @Test
    public void rulesAndOutlineAnswerAFinger() {
        ContributionWorkDetailActivity page = DeepLink.open(ContributionWorkDetailActivity.class,
                "novelease://contribute/work-detail?id=5&content_type=2");
        View root = page.getWindow().getDecorView();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(root, "Rules"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bjb)).getText().toString()
                .startsWith("1. Contracted works get extra exposure. Updates must be regular."));
        // Dismissed so the dialog no longer covers the page when Outline is touched.
        ShadowDialog.getLatestDialog().dismiss();

        View outline = GenreDetailJobTest.textView(root, "Outline");
        // With immediate set to true, the view's parents scroll it fully into view at once; idling
        // the looper lets the layout settle before the touch.
        outline.requestRectangleOnScreen(new Rect(0, 0, outline.getWidth(), outline.getHeight()), true);
        ShadowLooper.idleMainLooper();
        GenreDetailJobTest.touch(outline);
        // Outline passes the work's id on as contentId.
        assertEquals("5", DeepLink.started(ContentDetailActivity.class).getData().getQueryParameter("contentId"));
    }
}
