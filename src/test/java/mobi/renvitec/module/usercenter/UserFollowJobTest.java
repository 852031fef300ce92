package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.nav.Pages;
import app.nav.Screen;
import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.module.usercenter.views.UserFollowBtn;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFollowJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * Another user's follow link (their profile's likes count opens it on its second tab) lists the
     * people they follow, their fans and their topics from the stand-in; following a fan reaches it.
     */
    @Test
    public void anotherUsersFollowsFansAndTopicsShowAndAFanIsFollowed() {
        UserFollowActivity page = Robolectric.buildActivity(UserFollowActivity.class,
                Pages.open("novelease://user-follow?userId=901&tabIndex=1&navTitle=Ann")).setup().get();
        TabLayout tabs = page.findViewById(R.id.c99);
        assertEquals(3, tabs.getTabCount());
        assertEquals(List.of("Fans", "Following", "Topics"), List.of(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        assertEquals(1, page.viewPager.getCurrentItem());
        List<String> follows = Screen.waitForTexts(page.viewPager, List.of("Leo Park", "Ivy Wong"));
        assertTrue(follows.toString(), follows.containsAll(List.of("Leo Park", "Ivy Wong", "Mutual")));

        tabs.getTabAt(0).select();
        List<String> fans = Screen.waitForTexts(page.viewPager, List.of("Mia Chen", "Test Reader"));
        assertTrue(fans.toString(), fans.containsAll(List.of("Mia Chen", "Test Reader")));
        // The pager slides to the fans as frames are drawn (here it scrolls on each frame as a draw
        // would); a fan's button is touched once it is on screen.
        UserFollowBtn follow = Screen.row(page.viewPager, "Mia Chen").findViewById(R.id.ahr);
        assertTrue(Screen.frames(() -> {
            page.viewPager.computeScroll();
            int[] at = new int[2];
            follow.getLocationInWindow(at);
            return at[0] >= 0;
        }));
        GenreDetailJobTest.touch(follow.buttonView);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/relationship/follow ")
                && l.contains(" user_id=905") && l.endsWith("-> api/relationship/follow.json"))));
        assertTrue(Screen.frames(() -> follow.status == 1));
        assertEquals(View.GONE, Screen.row(page.viewPager, "Test Reader").findViewById(R.id.ahr).getVisibility());

        tabs.getTabAt(2).select();
        List<String> topics = Screen.waitForTexts(page.viewPager, List.of("#Writers' Corner", "#Plot Twists"));
        assertTrue(topics.toString(), topics.containsAll(List.of("#Writers' Corner", "#Plot Twists")));
    }
}
