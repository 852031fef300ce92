package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.discover.topic.activity.YouMayLikeActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkSearchJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The work search, as the post composer's add-work entry opens it (its work-select link), shows
     * its "you may also like" card, which opens that page; typed words and Enter show the tabs of
     * the kinds of works (the tab list's ids 1-4), the first of which asks for the novels found and
     * lists them; back closes the search.
     */
    @Test
    public void youMayLikeCardOpensEnterListsTheWorksFoundAndBackCloses() {
        Bundle bundle = new Bundle();
        bundle.putString("requestCode", "1002");
        Intent intent = Pages.open(Router.buildUrlFromResource(R.string.bll, bundle));
        WorkSearchActivity page = Robolectric.buildActivity(WorkSearchActivity.class, intent).setup().get();
        TextView cardTitle = page.findViewById(R.id.d7u).findViewById(R.id.bzg);
        assertEquals(page.getString(R.string.ah2), cardTitle.getText().toString());

        page.findViewById(R.id.d7u).performClick();
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(YouMayLikeActivity.class.getName(),
                Pages.app().getPackageManager().resolveActivity(next, 0).activityInfo.name);

        TextView box = page.findViewById(R.id.bzh);
        box.setText("Cinder");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View root = page.getWindow().getDecorView();
        List<String> found = List.of("Novels", "Comics", "Audio", "Dialogs", "Salt and Cinder");
        List<String> shown = Screen.waitForTexts(root, found);
        assertTrue(shown.toString(), shown.containsAll(found));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/list ") && l.contains(" type=2 word=Cinder ")));

        page.findViewById(R.id.bf5).performClick();
        assertTrue(page.isFinishing());
    }
}
