package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;

import java.util.List;

import mobi.renvitec.module.usercenter.views.UserBlockBtn;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My own lists (novelease://user-follow?userId=<me>) have a fourth tab, the users I block, from the stand-in; one can be unblocked there, or on his page. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theBlockedTabListsTheBlockedUsersAndUnblocks() {
        UserFollowActivity page = DeepLink.open(UserFollowActivity.class, "novelease://user-follow?userId=900&tabIndex=3");
        TabLayout tabs = page.findViewById(R.id.c99);
        assertEquals(4, tabs.getTabCount());
        assertEquals(page.getString(R.string.b36), tabs.getTabAt(3).getText().toString());
        List<String> shown = Screen.waitForTexts(page.viewPager, List.of("Mark Stone"));
        assertTrue(shown.toString(), shown.contains("Mark Stone"));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/relationship/blacklist ") && l.contains("user_id=900")));

        // Unblocking asks first; confirmed, the question closes and it reaches the stand-in for that user.
        View row = Screen.row(page.viewPager, "Mark Stone");
        Pages.freshTap();
        GenreDetailJobTest.touch(((UserBlockBtn) row.findViewById(R.id.mh)).buttonView);
        Dialog question = ShadowDialog.getLatestDialog();
        // Its OK reads on one line, as wide as the question is.
        assertEquals(1, ((TextView) question.findViewById(R.id.bj_)).getLineCount());
        // It draws on a card of its own: its window's background is clear.
        assertNotNull(((View) question.findViewById(R.id.bje).getParent()).getBackground());
        GenreDetailJobTest.touch(question.findViewById(R.id.bj_));
        assertFalse(question.isShowing());
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/relationship/unBlock ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/relationship/unBlock ") && l.contains("user_id=903")));

        // His page, from his avatar, unblocks too: its menu's Unblock asks about unblocking, and
        // its OK, touched, reaches the stand-in.
        long sent = api.log().stream().filter(l -> l.startsWith("POST /api/relationship/unBlock ")).count();
        GenreDetailJobTest.touch(row.findViewById(R.id.d1x));
        UserCenterActivity his = Robolectric.buildActivity(UserCenterActivity.class,
                DeepLink.started(UserCenterActivity.class)).setup().get();
        DeepLink.await(() -> "Mark Stone".equals(((TextView) his.findViewById(R.id.bgx)).getText().toString()));
        GenreDetailJobTest.touch(his.findViewById(R.id.bcj));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(shadowOf(DeepLink.app()).getLatestPopupWindow().getContentView(), "Unblock"));
        Dialog ask = ShadowDialog.getLatestDialog();
        View words = ask.getWindow().getDecorView();
        assertNotNull(GenreDetailJobTest.textView(words, "Unblock this user?"));
        assertNotNull(GenreDetailJobTest.textView(words, "You will receive messages from this user again."));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(words, "OK"));
        assertFalse(ask.isShowing());
        DeepLink.await(() -> api.log().stream().filter(l -> l.startsWith("POST /api/relationship/unBlock ")).count() > sent);
        assertTrue(api.log().stream().filter(l -> l.startsWith("POST /api/relationship/unBlock ") && l.contains("user_id=903")).count() > sent);
    }
}
