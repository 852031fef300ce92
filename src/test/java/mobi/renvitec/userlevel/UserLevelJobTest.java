package mobi.renvitec.userlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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

    /** A signed-in reader sees their level and the rewards of that level from the stand-in. */
    @Test
    public void signedInReaderSeesTheLevelAndItsRewards() {
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(900);
        UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class, levelPage("")).setup().get();
        List<String> shown = Screen.seenWhileScrolling(page.binding.rvRewardList, List.of("Rewards", "Reading coupon"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Rewards", "Reading coupon")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/example-api/level/rewardList ") && l.contains("level=3")));
        UserManager.clearSession();
    }
}
