package mobi.renvitec.fucntion.userstroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;
import app.nav.Screen;
import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserAvatarBoxJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * The avatar frames page (no page in the tree opens it) has its three tabs, the frame worn
     * now and the frames of the stand-in's list; an owned one can be worn.
     */
    @Test
    public void framesPageShowsTheWornFrameAndTheFramesAndWearsOne() {
        UserAvatarBoxActivity page = Robolectric.buildActivity(UserAvatarBoxActivity.class,
                new Intent(Pages.app(), UserAvatarBoxActivity.class)).setup().get();
        TabLayout tabs = page.findViewById(R.id.c99);
        assertEquals(3, tabs.getTabCount());
        assertEquals(page.getString(R.string.avatar_tab_all), tabs.getTabAt(0).getText().toString());

        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), List.of("Golden Leaf", "Silver Moon"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Golden Leaf", "Silver Moon")));

        // An owned frame's dialog wears it at the stand-in.
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(page.getWindow().getDecorView(), "Silver Moon"));
        ShadowDialog.getLatestDialog().findViewById(R.id.n4).performClick();
        Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/wearAvatarBox ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/wearAvatarBox ") && l.contains("id=72")));
    }
}
