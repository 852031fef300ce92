package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.nav.DeepLink;

/**
 * The creator home (novelease://contribution): its tab shows the authors' broadcast and the
 * signed-in author (contribution/authorInfo) with the creator's quote over the author's works
 * (contribution/myContents); a work opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionHomeJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /** The first shown TextView under root that reads text. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheAuthorAndTheirWorks() {
        ContributionActivity page = DeepLink.open(ContributionActivity.class, "novelease://contribution");
        View content = page.findViewById(R.id.bvp);
        DeepLink.await(() -> find(content, "The Lantern Keeper") != null && find(content, "Test Reader") != null);
        assertEquals("Test Reader", ((TextView) content.findViewById(R.id.cm2)).getText().toString());
        // Above the author, the authors' broadcast (api/v2/novel/author/broadcast); under the
        // name, the creator's quote (api/contribution/quotes, type 7).
        DeepLink.await(() -> find(content, "Mira Vale reached 10,000 readers with The Lantern Keeper") != null
                && find(content, "Write a little every day, and the story will find you.") != null);
        assertNotNull(find(content, "Mira Vale reached 10,000 readers with The Lantern Keeper"));
        assertNotNull(find(content, "Write a little every day, and the story will find you."));
        TextView work = find(content, "The Lantern Keeper");

        ((View) work.getParent()).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("101", detail.getData().getQueryParameter("id"));
    }
}
