package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import androidx.recyclerview.widget.RecyclerView;
import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import app.nav.UrlBuilder;
import mobi.renvitec.im.InApp;

/** Mentioning a friend in a post: the post editor opens friends-select for result (2367), which lists the friends of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsSelectTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theFriendListOpensForResultAndAPickedFriendGoesBack() {
        Activity editor = InApp.running();
        // The link's host comes from the string resource bih; request code 2367 must come back
        // unchanged on the started intent, which the next lines read.
        new UrlBuilder().setHostFromResource(R.string.bih).setRequestCode(2367).open(editor);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2367, opened.requestCode);
        // The target page is checked through the "class_name" extra of the started intent, and
        // that same intent then builds the page below.
        assertEquals(FriendsListActivity.class.getName(), opened.intent.getStringExtra("class_name"));

        FriendsListActivity page = Robolectric.buildActivity(FriendsListActivity.class, opened.intent).setup().get();
        RecyclerView list = page.findViewById(R.id.friends_list_recycler_view);
        List<String> shown = Screen.waitForTexts(list, List.of("Ben Cole"));
        assertTrue(shown.toString(), shown.contains("Ben Cole"));
        Pages.freshTap();
        Screen.row(list, "Ben Cole").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must set RESULT_OK and put the tapped friend's display name under "user_name".
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Ben Cole", shadowOf(page).getResultIntent().getStringExtra("user_name"));
    }
}
