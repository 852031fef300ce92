/*
 * Feeds two successful responses, one topic each, into a ResultCallback over a TopicFeedPresenter.
 * The presenter's data source must then hold only the second topic.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.comment3.CommentListResult;
import app.model4.TopicTag;
import comment.list.TopicFeedPresenter;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    /** A reloaded topic feed shows the newly fetched comments, not the ones from the first load. */
    @Test
    public void reloadReplacesShownComments() {
        TopicFeedPresenter feed = new TopicFeedPresenter(false, 0, 0, 0, 0);
        TopicTag first = new TopicTag();
        first.id = 1;
        TopicTag second = new TopicTag();
        second.id = 2;
        ResultCallback callback = new ResultCallback(feed, 4);

        CommentListResult result = new CommentListResult();
        result.status = "success";
        result.data = Collections.singletonList(first);
        callback.onResponse(result, 200, null);
        // The same result object is reused with only its data swapped. assertSame then tells the
        // two topics apart by identity, not by contents.
        result.data = Collections.singletonList(second);
        callback.onResponse(result, 200, null);

        assertEquals(1, feed.dataSource.comments.size());
        assertSame(second, feed.dataSource.comments.get(0));
    }
}
