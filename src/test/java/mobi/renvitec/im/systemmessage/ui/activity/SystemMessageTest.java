package mobi.renvitec.im.systemmessage.ui.activity;

import static org.junit.Assert.assertTrue;

import app.nav.DeepLink;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system messages, opened by their address from the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void thePageListsTheStandInsSystemMessages() {
        SystemMessageActivity page = DeepLink.open(SystemMessageActivity.class, "novelease://system-messages?title=Notices");
        // Titles and bodies are both expected; containsAll below ignores their order and any other
        // texts shown.
        List<String> expected = List.of("Welcome", "Thanks for joining the reading club.", "Update", "New chapters every Friday.");
        List<String> shown = Screen.waitForTexts(page.messageList, expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
    }
}
