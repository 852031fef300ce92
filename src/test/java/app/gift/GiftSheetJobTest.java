package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import java.util.List;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GiftSheetJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * A work's Send a gift (its fans row, a finger's size) opens the gift sheet: its header shows
     * the author, fans and counts of reward/giftList, its pager the gifts, and the touched Send
     * sends the chosen gift to reward/send.
     */
    @Test
    public void theSheetShowsTheGiftsAndSendsTheChosenOne() {
        ContentDetailActivity work = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/101")).setup().get();
        RecyclerView details = work.findViewById(R.id.pageRecycler);
        // Once the fans row has its data, the list scrolls until its Send a gift stands inside the page.
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/comics-api/reward/info ")));
        int[] at = new int[2];
        assertTrue(Screen.frames(() -> {
            View g = details.findViewById(R.id.c1s);
            if (g != null && g.isShown()) g.getLocationInWindow(at);
            if (g != null && g.isShown() && at[1] > 150 && at[1] < 1700) return true;
            details.scrollBy(0, 100);
            return false;
        }));
        View send = details.findViewById(R.id.c1s);
        float dp = send.getResources().getDisplayMetrics().density;
        assertTrue(send.getWidth() >= 48 * dp && send.getHeight() >= 48 * dp);
        Pages.freshTap();
        GenreDetailJobTest.touch(send);
        GiftDialogFragment sheet = null;
        for (Fragment f : work.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftDialogFragment) sheet = (GiftDialogFragment) f;
        }
        View root = sheet.getDialog().getWindow().getDecorView();
        // The sheet draws on a ground of its own: its window's is clear.
        assertEquals(0xFF, Color.alpha(((ColorDrawable) sheet.getView().getBackground()).getColor()));
        // Under the author and the fans' name, the week's gifts and votes, then the gifts.
        List<String> expected = List.of("Mira Vale", "Lantern Friends", "12", "Gifts this week", "Votes this week", "40", "Lantern", "Tea");
        List<String> shown = Screen.waitForTexts(root, expected);
        assertTrue(shown.toString(), shown.containsAll(expected));

        GenreDetailJobTest.touch(root.findViewById(R.id.aoy));
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/comics-api/reward/send ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/comics-api/reward/send ")
                && l.contains(" content_id=101") && l.contains(" product_id=1")));
    }
}
