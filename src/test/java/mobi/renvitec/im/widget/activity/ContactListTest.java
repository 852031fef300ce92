package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;

/** The contacts, as the message list's right nav icon opens them. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @Test
    public void theContactsOpenOnTheirGroupAndFriendTabsWithoutTheSearchPanel() {
        ContractListActivity page = InApp.start(ContractListActivity.class, new Intent());
        assertEquals(2, page.binding.tabLayout.getTabCount());
        assertEquals(page.getString(com.toon.novel.ease.R.string.afa), page.binding.tabLayout.getTabAt(0).getText());
        assertEquals(View.GONE, page.binding.searchResultLay.getVisibility());
        assertEquals(View.GONE, page.binding.noDataLay.getRoot().getVisibility());
    }
}
