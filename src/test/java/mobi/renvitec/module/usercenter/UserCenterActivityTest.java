package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.nav.Screen;
import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.passport.activity.NewLoginActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomDetailActivity;
import renvitec.function.setting.UserSettingActivity;
import app.util2.PrefsUtil;

import java.time.Duration;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A user's page (novelease://user-center?userId=), from the stand-in's profiles. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static String text(UserCenterActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void followAsksASignedOutVisitorToSignIn() {
        UserCenterActivity page = DeepLink.open(UserCenterActivity.class, "novelease://user-center?userId=5");
        GenreDetailJobTest.touch(page.findViewById(R.id.b7c));
        Intent next = DeepLink.started(NewLoginActivity.class);
        assertEquals("600", next.getData().getQueryParameter("page_source"));
    }

    /** The menu's block item, tapped while the user's profile has not come (userId 5 has none), does nothing. */
    @Test
    public void blockBeforeTheProfileHasComeDoesNothing() {
        UserCenterActivity page = DeepLink.open(UserCenterActivity.class, "novelease://user-center?userId=5");
        page.findViewById(R.id.bcj).performClick();
        page.blockButtonTextView.performClick();
        assertFalse(page.isFinishing());
    }

    @Test
    public void theSignedInUserSeesTheirOwnProfile() {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserCenterActivity page = DeepLink.open(UserCenterActivity.class, "novelease://user-center?userId=900");
        DeepLink.await(() -> "Test Reader".equals(text(page, R.id.bgx)));
        assertEquals("Test Reader", text(page, R.id.bgx));
        assertEquals("34", text(page, R.id.ahw));
        assertEquals("12", text(page, R.id.aht));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cte).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.b7c).getVisibility());
        // A tap on a count opens its list: the 34 fans' count the Fans tab, the 12 follows' Following.
        assertEquals("Fans", tabOpenedByTapping(page, R.id.ahw));
        assertEquals("Following", tabOpenedByTapping(page, R.id.aht));
        // A tap on the own avatar (shown at a finger's size) opens the profile edit, whose nickname
        // row asks for the new name.
        assertTrue(page.findViewById(R.id.d1x).getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        GenreDetailJobTest.touch(page.findViewById(R.id.d1x));
        UserSettingActivity edit = Robolectric.buildActivity(UserSettingActivity.class,
                DeepLink.started(UserSettingActivity.class)).setup().get();
        assertEquals(edit.getString(R.string.dorrolia_nickname), ((TextView) edit.findViewById(R.id.bgv)).getText().toString());
        GenreDetailJobTest.touch(edit.findViewById(R.id.bgv));
        assertTrue(edit.nicknamePopup.isShowing());
    }

    /** The view, once the point where a finger touches it (its middle) shows on the screen. */
    private static View shown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect seen = new Rect();
        assertTrue(view.getGlobalVisibleRect(seen) && seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
        return view;
    }

    /** A finger drawn from low on the screen to near its top, through the window. */
    private static void drag(UserCenterActivity page) {
        Screen.swipeUp(page.getWindow().getDecorView(), 0.9f, 0.1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Taps the middle of a view as a finger does and names the tab of the follow lists that opens;
     * the lists show the user's name over their tabs, and their Back, touched, closes them.
     */
    private static String tabOpenedByTapping(UserCenterActivity page, int id) {
        GenreDetailJobTest.touch(page.findViewById(id));
        UserFollowActivity lists = Robolectric.buildActivity(UserFollowActivity.class,
                DeepLink.started(UserFollowActivity.class)).setup().get();
        TabLayout tabs = lists.findViewById(R.id.c99);
        String tab = tabs.getTabAt(lists.viewPager.getCurrentItem()).getText().toString();
        View screen = lists.getWindow().getDecorView();
        View title = GenreDetailJobTest.textView(screen, text(page, R.id.bgx));
        View back = GenreDetailJobTest.textView(screen, "Back");
        assertTrue("title " + title + ", Back " + back, title != null && title.isShown() && back != null && back.isShown());
        int[] titleAt = new int[2], tabsAt = new int[2];
        title.getLocationInWindow(titleAt);
        tabs.getLocationInWindow(tabsAt);
        assertTrue(titleAt[1] + title.getHeight() <= tabsAt[1]);
        GenreDetailJobTest.touch(back);
        assertTrue(lists.isFinishing());
        return tab;
    }

    /** Another user's page lists their rooms (a touch on a room opens its writing room), following them reaches the stand-in, and their post and comment show on light grounds, and the post opens once the header is scrolled away. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followingAnotherUserReachesTheStandInAndTurnsTheButton() {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserCenterActivity page = DeepLink.open(UserCenterActivity.class, "novelease://user-center?userId=901");
        DeepLink.await(() -> "Ann Lee".equals(text(page, R.id.bgx)));
        assertEquals("7", text(page, R.id.aht));
        assertEquals(View.VISIBLE, page.findViewById(R.id.b7c).getVisibility());
        RecyclerView rooms = page.findViewById(R.id.b6j);
        List<String> shown = Screen.waitForTexts(rooms, List.of("Night Owls", "Morning Pages"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Night Owls", "Morning Pages")));
        GenreDetailJobTest.touch(shown(Screen.row(rooms, "Night Owls")));
        assertEquals("3", DeepLink.started(ContributionWritingRoomDetailActivity.class).getData().getQueryParameter("writingRoomId"));
        assertEquals("Works", ((TabLayout) page.findViewById(R.id.c99)).getTabAt(0).getText().toString());

        assertEquals("Follow", text(page, R.id.b7c));
        GenreDetailJobTest.touch(page.findViewById(R.id.b7c));
        DeepLink.await(() -> page.findViewById(R.id.cua).getVisibility() == View.VISIBLE);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/relationship/follow ") && l.contains(" user_id=901")));
        assertEquals(View.GONE, page.findViewById(R.id.b7c).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cua).getVisibility());
        assertEquals("Following", text(page, R.id.cua));

        // A finger drawn up the page scrolls the header away; the user's post under the tab row opens.
        View pager = page.findViewById(R.id.d3r);
        String post = "Night Owls meets on Friday: bring the book you are reading.";
        String comment = "A comment on Salt and Cinder: the last chapter was worth the wait.";
        assertTrue(Screen.waitForTexts(pager, List.of(post, comment)).containsAll(List.of(post, comment)));
        for (String words : List.of(post, comment)) {
            assertTrue(words, Screen.light(Screen.groundBehind(GenreDetailJobTest.textView(pager, words))));
        }
        drag(page);
        GenreDetailJobTest.touch(shown(GenreDetailJobTest.textView(pager, post)));
        assertEquals("/312", DeepLink.started(PostDetailActivity.class).getData().getPath());
    }
}
