package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicHomeJobTest {

    /**
     * A topic's home (no page in the tree opens it: started with its data link) takes the topic id
     * from the link's path; when the topic info cannot load the loading view goes, and coming back
     * to the page (which loads it again) shows the error view.
     */
    @Test
    public void topicHomeHidesLoadingAndShowsTheErrorViewWhenInfoFails() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, TopicHomeActivity.class)
                .setData(Uri.parse("novelease://topic/5?defaultType=1"))));
        ActivityController<TopicHomeActivity> controller = Robolectric.buildActivity(TopicHomeActivity.class, intent).setup();
        TopicHomeActivity page = controller.get();
        assertEquals(5, page.topicId);
        assertEquals("1", page.defaultType);
        assertTrue(Pages.waitFor(() -> page.loadingView.getVisibility() == View.GONE));

        controller.pause().resume();
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.pageLoadErrorLayout) != null));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pageLoadErrorLayout).getVisibility());
    }
}
