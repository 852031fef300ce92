/*
 * Opens the footprint page through a link carrying author_days=12, then checks the header text and
 * the rows against what ApiStandIn answers. The page is built from the Intent that Pages.open
 * returns, so the link's query reaches it the way a real launch delivers it.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The author's growth footprint (?author_days=): the header counts the author's days from the
 * link, the list shows the footprints of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void showsTheAuthorsDaysAndFootprints() {
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, FootprintActivity.class)
                .setData(Uri.parse("novelease://footprint?author_days=12"))));
        FootprintActivity page = Robolectric.buildActivity(FootprintActivity.class, intent).setup().get();
        // The expected header is the p7 string formatted with the same 12 the link carries, so the
        // number must pass unchanged from the query into the text.
        assertEquals(page.getString(R.string.p7, 12), page.days.getText().toString());
        List<String> expected = List.of("First chapter published", "Became an author");
        // seenWhileScrolling gathers rows met while the list scrolls, so rows below the first
        // screen also count. containsAll ignores order and extra rows. The shown list is the
        // failure message.
        List<String> shown = Screen.seenWhileScrolling(page.recyclerView, expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
    }
}
