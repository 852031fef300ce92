package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityTopicJobTest {

    /**
     * A UGC community link with a redirect opens the redirect on the user's first visit only; the
     * page reports itself as the UGC community.
     */
    @Test
    public void ugcCommunityRedirectsOnTheFirstVisitOnly() {
        String link = "novelease://community-topics?communityType=1&redirect="
                + Uri.encode("novelease://rankings");
        Intent intent = Pages.open(link);

        CommunityTopicActivity first = Robolectric.buildActivity(CommunityTopicActivity.class, intent).setup().get();
        assertEquals(CommunityTopicActivity.TopicType.UGC.getTypeName(), first.getPageType());
        Intent redirect = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("novelease://rankings", redirect.getDataString());

        Robolectric.buildActivity(CommunityTopicActivity.class, intent).setup();
        assertNull(shadowOf(Pages.app()).getNextStartedActivity());
    }
}
