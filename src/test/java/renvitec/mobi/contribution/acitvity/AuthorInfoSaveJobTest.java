/*
 * Opens the author-info form by its link with a signed-in reader and waits for the email field to
 * fill from ApiStandIn. It then replaces the email and touches the navbar's subtitle view to save.
 * The test expects the page to finish, a Saved toast, and a logged updateAuthor POST carrying the
 * new email.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * The author-info link opens the author's settings form filled from the stand-in
 * (contribution/authorInfo); the edited email is saved to it (contribution/updateAuthor), and the
 * page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorInfoSaveJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theAuthorsEmailShowsAndTheEditedOneIsSaved() {
        Intent intent = Pages.open("novelease://author-info-edit");
        AuthorInfoEditActivity page = Robolectric.buildActivity(AuthorInfoEditActivity.class, intent).setup().get();
        // The edit waits for this fill; setting the text earlier would race the value loaded from
        // authorInfo.
        assertTrue(Pages.waitFor(() -> "reader900@example.com".equals(page.getBinding().emailEdit.getText().toString())));

        page.getBinding().emailEdit.setText("keeper@example.com");
        // The navbar's subtitle view serves as the save control and is touched through
        // GenreDetailJobTest's helper, not performClick.
        GenreDetailJobTest.touch(page.getBinding().navbar.getSubTitleView());
        assertTrue(Pages.waitFor(page::isFinishing));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/contribution/updateAuthor ")
                && l.contains(" email=keeper@example.com")));
    }
}
