package mobi.renvitec.homepage.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import java.util.List;
import com.toon.novel.ease.R;
import mobi.renvitec.module.usercenter.activity.DorroLiaUserGiftActivity;
import mobi.renvitec.webview.WebViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

@RunWith(RobolectricTestRunner.class)
public class FansAppellationJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The fans' titles page (no page in the tree opens it) lists the stand-in's titles; its help
     * icon opens the fans introduction as an in-app web page.
     */
    @Test
    public void theTitlesAreListedAndTheHelpIconOpensTheFansIntroduction() {
        FansAppellationActivity page = Robolectric.buildActivity(FansAppellationActivity.class,
                new Intent(Pages.app(), FansAppellationActivity.class)).setup().get();
        List<String> shown = Screen.waitForTexts(page.recyclerView, List.of("Lantern Keeper", "Night Owl"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Lantern Keeper", "Night Owl")));
        Intent next = Pages.open(c -> GenreDetailJobTest.touch(page.navBar.getNavIcon2()));
        assertEquals(WebViewActivity.class.getName(), Pages.app().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
        assertTrue(next.getData().toString(), next.getData().toString()
                .endsWith("://https://app-h5.webapp.example/activity-fans-introduction"));
    }

    /** The received-gifts page (no page in the tree opens it) keeps its no-data view when the server has no gifts list for it. */
    @Test
    public void receivedGiftsShowNoDataWithoutAList() {
        DorroLiaUserGiftActivity page = Robolectric.buildActivity(DorroLiaUserGiftActivity.class,
                new Intent(Pages.app(), DorroLiaUserGiftActivity.class)).setup().get();
        Pages.idleFor(1500);
        assertEquals(View.VISIBLE, page.binding.noDataStatus.rootView.getVisibility());
        assertEquals(0, page.getAdapter().getItemCount());
    }
}
