package mobi.renvitec.module.basereader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.view.NTUserHeaderView;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FansRankJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The fans row of a work's page (its name from api/v2/comics-api/reward/info) opens the work's
     * fans ranking: a tab for each filter of the ranking info (contentFansRanking/info), and the
     * first one lists the fans with their support.
     */
    @Test
    public void theWorksFansRowOpensItsRanking() {
        ContentDetailActivity work = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/135")).setup().get();
        RecyclerView details = work.findViewById(R.id.pageRecycler);
        Screen.seenWhileScrolling(details, List.of("Fans: Orchard Hands"));
        View fans = Screen.row(details, "Fans: Orchard Hands");
        assertNotNull(fans);
        // A finger brings the row into the window, then touches it.
        View fansButton = fans.findViewById(R.id.b84);
        assertTrue(Screen.swipeUpUntil(work.getWindow().getDecorView(), () -> Screen.whole(fansButton)));
        Pages.freshTap();
        GenreDetailJobTest.touch(fansButton);
        Intent next = shadowOf(work).getNextStartedActivity();
        assertEquals(FansRankActivity.class.getName(), next.getComponent().getClassName());

        FansRankActivity page = Robolectric.buildActivity(FansRankActivity.class, next).setup().get();
        List<String> expected = List.of("This week", "All time", "The Salt Orchard", "Orchard Hands", "Pia Lund", "Contribution:80", "Cato Reyes");
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        assertEquals(2, page.binding.tabLayout.getTabCount());
        // The podium's two avatars show in their frames (the places' pictures), whole and centred:
        // the avatar a sixth of a side inside the frame on each side, as the page is laid out.
        for (int id : new int[] {R.id.firstHeaderView, R.id.secondHeaderView}) {
            NTUserHeaderView header = page.findViewById(id);
            View avatar = header.getHeaderImageView();
            int inset = header.getWidth() / 6;
            assertTrue(header.getBoxImageView().isShown() && inset > 0);
            assertEquals(new Rect(inset, inset, header.getWidth() - inset, header.getHeight() - inset),
                    new Rect(avatar.getLeft(), avatar.getTop(), avatar.getRight(), avatar.getBottom()));
        }
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/renvitec-api/contentFansRanking/info content_id=135 ")));
        // The bar, its title and Back draw over the cover (the app bar, raised, draws over what lies
        // lower), and a touch on Back closes the page.
        assertTrue(page.navBar.getZ() >= page.binding.appBar.getZ() && page.navBar.getTitleView().isShown());
        GenreDetailJobTest.touch(page.navBar.getBack());
        assertTrue(page.isFinishing());
    }
}
