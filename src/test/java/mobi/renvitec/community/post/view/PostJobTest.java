package mobi.renvitec.community.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import app.nav.Pages;
import callback2.TopicEditViewModel;
import post.ui.PostFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostJobTest {

    /**
     * The post composer opened for a topic (no page in the tree opens it: started with its data
     * link) shows the post editor with that topic already chosen.
     */
    @Test
    public void composerOpenedForATopicStartsWithIt() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, PostActivity.class)
                .setData(Uri.parse("novelease://community/publish?topicId=5&topicName=Cats"))));
        PostActivity page = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        assertTrue(page.getCurrentFragment() instanceof PostFragment);
        assertTrue(page.getCurrentFragment().isAdded());
        TopicEditViewModel topics = new ViewModelProvider(page).get(TopicEditViewModel.class);
        assertEquals(List.of("Cats"), topics.selectedNames.getValue());
    }
}
