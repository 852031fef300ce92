package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.nav.Screen;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My own lists (novelease://user-follow?userId=<me>) have a fourth tab, the users I block, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theBlockedTabListsTheBlockedUsers() {
        UserFollowActivity page = DeepLink.open(UserFollowActivity.class, "novelease://user-follow?userId=900&tabIndex=3");
        TabLayout tabs = page.findViewById(R.id.c99);
        assertEquals(4, tabs.getTabCount());
        assertEquals(page.getString(R.string.b36), tabs.getTabAt(3).getText().toString());
        List<String> shown = Screen.waitForTexts(page.viewPager, List.of("Mark Stone"));
        assertTrue(shown.toString(), shown.contains("Mark Stone"));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/relationship/blacklist ") && l.contains("user_id=900")));
    }
}
