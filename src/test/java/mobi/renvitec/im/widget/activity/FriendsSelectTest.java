package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.model4.UserInfo;
import app.nav.UrlBuilder;
import mobi.renvitec.im.InApp;

/** Mentioning a friend in a post: the post editor opens friends-select for result (2367). */
@RunWith(RobolectricTestRunner.class)
public class FriendsSelectTest {

    @Test
    public void theFriendListOpensForResultAndAPickedFriendGoesBack() {
        Activity editor = InApp.running();
        new UrlBuilder().setHostFromResource(R.string.bih).setRequestCode(2367).open(editor);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2367, opened.requestCode);
        assertEquals(FriendsListActivity.class.getName(), opened.intent.getStringExtra("class_name"));

        FriendsListActivity page = Robolectric.buildActivity(FriendsListActivity.class, opened.intent).setup().get();
        assertNotNull(page.findViewById(R.id.friends_list_recycler_view));
        UserInfo ann = new UserInfo();
        ann.id = 42;
        ann.nickname = "Ann";
        // What a tap on a row of the list does (FriendsListFragment's click listener).
        page.getViewModel().getMentionedUsers().setValue(ann);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Ann", shadowOf(page).getResultIntent().getStringExtra("user_name"));
    }
}
