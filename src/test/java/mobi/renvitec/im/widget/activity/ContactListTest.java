package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.im.InApp;

/** The contacts, as the message list's right nav icon opens them: group chats and friends from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theContactsListTheGroupChatsAndTheFriends() {
        // An empty Intent is enough here; InApp.start builds the page from whatever intent it is
        // given and idles the main looper once.
        ContractListActivity page = InApp.start(ContractListActivity.class, new Intent());
        assertEquals(2, page.binding.tabLayout.getTabCount());
        assertEquals("Group chats", page.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Friends", page.binding.tabLayout.getTabAt(1).getText().toString());
        List<String> groups = Screen.waitForTexts(page.binding.viewPager, List.of("My groups"));
        assertTrue(groups.toString(), groups.contains("My groups"));
        ExpandableListView groupList = page.findViewById(R.id.ali);
        // The click on the first visible row, at flat position 0, is what must bring "Reading Club
        // Chat" into the pager for the next wait.
        groupList.performItemClick(groupList.getChildAt(0), 0, 0);
        groups = Screen.waitForTexts(page.binding.viewPager, List.of("Reading Club Chat"));
        assertTrue(groups.toString(), groups.contains("Reading Club Chat"));

        // Passing false switches to the friends tab without a smooth scroll before the friend rows
        // are looked up.
        page.binding.viewPager.setCurrentItem(1, false);
        List<String> friends = Screen.waitForTexts(page.binding.viewPager, List.of("Ann Lee"));
        assertTrue(friends.toString(), friends.contains("Ann Lee"));

        // The search box (by its hint) finds a group chat; its Cancel clears the search.
        assertEquals("Search", page.binding.searchEt.getHint().toString());
        GenreDetailJobTest.touch(page.binding.searchEt);
        page.binding.searchEt.setText("Reading");
        // The found chat is read from the separate search result list, not from the pager.
        List<String> found = Screen.waitForTexts(page.binding.searchResultRv, List.of("Reading Club Chat"));
        assertTrue(found.toString(), found.contains("Reading Club Chat"));
        GenreDetailJobTest.touch(page.binding.searchTv);
        assertEquals("", page.binding.searchEt.getText().toString());
        assertEquals(View.GONE, page.binding.searchResultLay.getVisibility());
    }
}
