/*
 * Opens the creator's comment page with a signed-in reader against ApiStandIn and waits until a
 * reader's comment text shows in the view R.id.bwv. It then checks the title text, that a
 * commenter's name shows and that the empty view is gone. It also checks that comments/index was
 * requested for content 106.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The creator's comment page: it loads the author's works to pick from (contribution/myContents,
 * type 0) and shows the readers' comments on the first of them (comments/index for its id).
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionCommentDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /** The first shown TextView under root that reads text. */
    private static TextView find(View root, String text) {
        // A match needs equal text and isShown, so a matching TextView under a hidden parent is
        // passed over and the search goes on.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search runs depth first in child order, so a match in an earlier child wins
                // over any later one.
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheReadersCommentsOnTheAuthorsWork() {
        ContributionCommentDetailActivity page = Robolectric.buildActivity(ContributionCommentDetailActivity.class,
                new Intent(Pages.app(), ContributionCommentDetailActivity.class)).setup().get();
        View list = page.findViewById(R.id.bwv);
        // find runs again on each poll, so rows added after setup are seen.
        assertTrue(Pages.waitFor(() -> find(list, "Who keeps writing these letters? I need the next one.") != null));
        assertEquals("Tidewater Letters", page.titleText.getText().toString());
        assertTrue(find(list, "Omar Quinn") != null);
        assertEquals(View.GONE, page.emptyView.getVisibility());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/comments/index ") && l.contains(" content_id=106")));
    }
}
