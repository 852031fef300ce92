package mobi.renvitec.userlevel;

import static mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.textView;
import static mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import app.nav.Pages;
import app.nav.Screen;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import app.core2.UserManager;
import java.util.List;
import com.toon.novel.ease.R;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UserLevelJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static Intent levelPage(String query) {
        return new Intent(Pages.app(), UserLevelActivity.class)
                .setData(Uri.parse("novelease://user-level" + query));
    }

    /** A signed-out visitor is sent to sign-in and the level page closes. */
    @Test
    public void signedOutVisitorIsSentToSignIn() {
        Intent signIn = Pages.open(c -> {
            UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class, levelPage(""))
                    .setup().get();
            assertTrue(page.isFinishing());
        });
        assertEquals("login", signIn.getData().getHost());
    }

    /**
     * A signed-in reader sees their level and the rewards of that level from the stand-in; on the
     * P level a reward's button opens its works, and a touched work's button chooses it. On each
     * level the bar's title and Help read on what is drawn under them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar's words are read as drawn
    public void signedInReaderSeesTheLevelAndItsRewards() {
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(900);
        UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class, levelPage("")).setup().get();
        barReads(page);
        List<String> shown = Screen.seenWhileScrolling(page.binding.rvRewardList, List.of("Rewards", "Reading coupon"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Rewards", "Reading coupon")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/example-api/level/rewardList ") && l.contains("level=3")));

        UserLevelActivity p = Robolectric.buildActivity(UserLevelActivity.class, levelPage("?level_type=2")).setup().get();
        barReads(p);
        Screen.seenWhileScrolling(p.binding.rvRewardList, List.of("A free work", "Choose a work"));
        Pages.freshTap();
        touch(textView(p.getWindow().getDecorView(), "Choose a work"));
        assertTrue(Screen.frames(() -> !p.getSupportFragmentManager().getFragments().isEmpty()));
        View works = ((DialogFragment) p.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        assertTrue(Screen.frames(() -> Screen.row(works, "Whispering Pines") != null));
        TextView choose = Screen.row(works, "The Lantern Keeper").findViewById(R.id.pg);
        assertEquals("Choose", choose.getText().toString());
        Pages.freshTap();
        touch(choose);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/example-api/level/receiveReward ") && l.contains("content_id=101"))));
        assertTrue(Screen.frames(() -> "Read".equals(choose.getText().toString())));
        assertFalse(Screen.row(works, "Whispering Pines").findViewById(R.id.pg).isEnabled());
        UserManager.clearSession();
    }

    /** Before the list scrolls (the bar starts clear), its title and Help, a finger's size, read on the pixels drawn under them. */
    private static void barReads(UserLevelActivity page) {
        assertTrue(Screen.frames(() -> page.binding.rvRewardList.getChildCount() > 0));
        View window = page.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        for (TextView word : List.of(page.binding.navBar.getTitleView(), page.binding.navBar.getNavIcon2().getTextView())) {
            int[] at = new int[2];
            word.getLocationInWindow(at);
            double reads = ColorUtils.calculateContrast(word.getCurrentTextColor(), drawn.getPixel(at[0] + word.getWidth() - 1, at[1] + 1));
            assertTrue(word.getText() + " reads " + reads + ":1", word.isShown() && reads >= 4.5);
        }
        assertTrue("Help is a finger's height", page.binding.navBar.getNavIcon2().getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
    }
}
