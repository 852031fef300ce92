package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowTopicJobTest {

    /** The followed-topics page (no page in the tree opens it) shows its title and back closes it. */
    @Test
    public void followedTopicsPageShowsItsTitleAndBackCloses() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, FollowTopicActivity.class)));
        FollowTopicActivity page = Robolectric.buildActivity(FollowTopicActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.b3_), ((TextView) page.findViewById(R.id.bfw)).getText().toString());
        View back = page.findViewById(R.id.bf5);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
