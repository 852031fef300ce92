package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The search page (no page in the tree opens it: started with its data link): a typed keyword
     * reaches the API, the works found are listed, and a tapped one opens its detail.
     */
    @Test
    public void aTypedKeywordListsTheWorksFoundAndOneOpens() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, SearchActivity.class)
                .setData(Uri.parse("novelease://search?from=3"))));
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((TextView) page.findViewById(R.id.bzh)).setText("Lantern");
        page.findViewById(R.id.a86).performClick();

        View root = page.getWindow().getDecorView();
        assertTrue(Screen.frames(() -> Screen.row(root, "The Lantern Keeper") != null));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/list ") && l.contains("word=Lantern")));
        Pages.freshTap();
        Screen.row(root, "The Lantern Keeper").performClick();
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("novelease://contents/detail/101", next.getDataString());
    }
}
