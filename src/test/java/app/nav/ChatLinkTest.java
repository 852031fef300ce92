package app.nav;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.feed.sync.OpenConversationRunnable;
import mobi.renvitec.im.InApp;
import mobi.renvitec.im.widget.activity.MessageDetailActivity;

/** Opening a chat: FeedManager opens the conversation once it has its local row; the page shows it is loading. */
@RunWith(RobolectricTestRunner.class)
public class ChatLinkTest {

    @Test
    public void aChatLinkOpensTheChatOfItsConversation() {
        Activity from = InApp.running();
        new OpenConversationRunnable("12_34", "Ann", 2, -1L, false, from).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getStringExtra("class_name"));

        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals("12_34", chat.targetId);
        // The page shows it is loading while it looks the conversation up (Realm, which this host
        // can't load, never answers here).
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bkk).getVisibility());
    }
}
