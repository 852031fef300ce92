package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.nav.DeepLink;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * The message list, opened by its address (novelease://messages): its tabs and special
 * conversations come from the stand-in's common config (the conversations under each tab are
 * kept in Realm, which does not open on the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void theListShowsTheConfiguredTabsAndItsContactsButtonOpensTheContactsAndBackLeaves() {
        MessageListActivity page = DeepLink.open(MessageListActivity.class, "novelease://messages?tabType=3");
        List<String> expected = List.of("Chats", "Notices", "Likes", "Replies");
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        assertEquals(1, page.tabLayout.getSelectedTabPosition());

        GenreDetailJobTest.touch(page.rightNavIcon);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ContractListActivity.class.getName(), next.getComponent().getClassName());

        app.nav.Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), page.getString(R.string.nav_back)));
        assertTrue(page.isFinishing());
    }
}
