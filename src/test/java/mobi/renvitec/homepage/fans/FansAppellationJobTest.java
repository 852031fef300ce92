package mobi.renvitec.homepage.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import java.util.List;
import com.toon.novel.ease.R;
import mobi.renvitec.module.usercenter.activity.DorroLiaUserGiftActivity;
import mobi.renvitec.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansAppellationJobTest {

    /**
     * The fans' titles page (no page in the tree opens it): offline its list load ends without an
     * unhandled error; its help icon opens the fans introduction as an in-app web page.
     */
    @Test
    public void helpIconOpensTheFansIntroductionInTheWebPage() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        FansAppellationActivity page = Robolectric.buildActivity(FansAppellationActivity.class,
                new Intent(Pages.app(), FansAppellationActivity.class)).setup().get();
        Pages.idleFor(1500);
        assertEquals(List.of(), crashes);
        Intent next = Pages.open(c -> page.navBar.getNavIcon2().performClick());
        assertEquals(WebViewActivity.class.getName(), Pages.app().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
        assertTrue(next.getData().toString(), next.getData().toString()
                .endsWith("://https://app-h5.webapp.example/activity-fans-introduction"));
    }

    /** The received-gifts page (no page in the tree opens it) keeps its no-data view offline. */
    @Test
    public void receivedGiftsShowNoDataOffline() {
        DorroLiaUserGiftActivity page = Robolectric.buildActivity(DorroLiaUserGiftActivity.class,
                new Intent(Pages.app(), DorroLiaUserGiftActivity.class)).setup().get();
        Pages.idleFor(1500);
        assertEquals(View.VISIBLE, page.binding.noDataStatus.rootView.getVisibility());
        assertEquals(0, page.getAdapter().getItemCount());
    }
}
