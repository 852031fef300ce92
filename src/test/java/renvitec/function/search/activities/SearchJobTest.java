package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The search page as the genre pages open it (Router.openFromSource: the search link with
     * from=3) shows the popular searches of the stand-in; a typed keyword and Enter reach the API,
     * the works found are listed, and a tapped one opens its detail.
     */
    @Test
    public void aTypedKeywordListsTheWorksFoundAndOneOpens() {
        Intent intent = Pages.open(c -> Router.openFromSource(c, 3));
        assertEquals("novelease://search?from=3", intent.getDataString());
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        List<String> tags = Screen.waitForTexts(root, List.of("Cinder", "Clockwork"));
        assertTrue(tags.toString(), tags.containsAll(List.of("Cinder", "Clockwork")));

        TextView box = page.findViewById(R.id.bzh);
        box.setText("Cinder");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(Screen.frames(() -> Screen.row(root, "Salt and Cinder") != null));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/list ") && l.contains("word=Cinder ")));
        Pages.freshTap();
        Screen.row(root, "Salt and Cinder").performClick();
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("novelease://contents/detail/201", next.getDataString());
    }
}
