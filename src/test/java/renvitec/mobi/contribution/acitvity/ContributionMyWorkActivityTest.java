/*
 * Opens the my-work page through the app's link router rather than by its class, then checks it
 * against the class-wide api rule and a signed-in reader. A plain Activity asks UrlHandlerRouter
 * to open the my-work link, and the Intent it would have started is handed to Robolectric to build
 * the page. One test reads the first work row's title, state and episode count and the request
 * that listed them. Another touches Delete and looks for the delete request in the api log. The
 * third clears the session before opening, so Create leads to the login screen.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.core2.UserManager;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.UrlHandlerRouter;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

@RunWith(RobolectricTestRunner.class)
public class ContributionMyWorkActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * The caller only collects the started Intent, so getNextStartedActivity must come straight
     * after openUrl, before anything else starts an activity.
     */
    private static ContributionMyWorkActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://novel-contribute/my-work");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ContributionMyWorkActivity.class, intent).setup().get();
    }

    /** A signed-in author's works from the stand-in, each with its state and episode count. */
    @Test
    public void listsTheAuthorsWorks() {
        ContributionMyWorkActivity page = open();
        RecyclerView works = page.findViewById(R.id.bvo);
        // Rows bind only after the works arrive, so the title is read once its view exists;
        // findViewById on the list finds the first row's view.
        DeepLink.await(() -> works.findViewById(R.id.a13) != null);
        assertEquals("The Lantern Keeper", ((TextView) works.findViewById(R.id.a13)).getText().toString());
        assertEquals("Serializing", ((TextView) works.findViewById(R.id.a10)).getText().toString());
        // Child 0 of the episode-count group holds the number, 2 for work 101.
        assertEquals("2", ((TextView) ((ViewGroup) works.findViewById(R.id.abd)).getChildAt(0)).getText().toString());
        // The space before type=2 keeps a longer parameter name ending in type from matching.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/contribution/myContents ") && l.contains(" type=2")));
    }

    /** A finger's touch on a work's Delete sends the stand-in the delete of that work. */
    @Test
    public void aTouchOnAWorksDeleteAsksToDeleteIt() {
        ContributionMyWorkActivity page = open();
        RecyclerView works = page.findViewById(R.id.bvo);
        // A nonzero width means Delete has been laid out, so the touch has bounds to land in.
        DeepLink.await(() -> works.findViewById(R.id.cw6) != null && works.findViewById(R.id.cw6).getWidth() > 0);
        TextView delete = works.findViewById(R.id.cw6);
        assertEquals("Delete", delete.getText().toString());
        // Clears the page's double-tap guard so a tap from an earlier test cannot swallow this
        // one.
        Pages.freshTap();
        GenreDetailJobTest.touch(delete);
        // The delete goes out as a GET carrying id=101, and waitFor gives a background request
        // time to reach the log.
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/contribution/deleteContent ") && l.contains("id=101"))));
    }

    @Test
    public void createSendsASignedOutAuthorToSignIn() {
        // Signs out after the SignedInReader rule signed in, so the page opens with no session.
        UserManager.clearSession();
        ContributionMyWorkActivity page = open();
        page.findViewById(R.id.cim).performClick();
        // The started Intent is resolved to its activity's class name and compared as a string.
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("mobi.renvitec.passport.activity.NewLoginActivity",
                page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
