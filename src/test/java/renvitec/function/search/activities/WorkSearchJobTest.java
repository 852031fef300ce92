package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Router;
import com.toon.novel.ease.R;
import mobi.renvitec.discover.topic.activity.YouMayLikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkSearchJobTest {

    /**
     * The work search, as the post composer's add-work entry opens it (its work-select link), shows
     * its "you may also like" card, which opens that page; back closes the search.
     */
    @Test
    public void youMayLikeCardOpensItsPageAndBackCloses() {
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

        page.findViewById(R.id.bf5).performClick();
        assertTrue(page.isFinishing());
    }
}
