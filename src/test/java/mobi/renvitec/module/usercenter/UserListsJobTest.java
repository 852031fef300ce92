package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import com.toon.novel.ease.R;
import java.util.List;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserListsJobTest {

    /**
     * "More" of a user's works opens their contributions with its title; offline the list's load
     * ends without an unhandled error and the refresh stops; its Close, touched, ends the page.
     */
    @Test
    public void contributionsShowTheTitleStopRefreshingOfflineAndClose() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        UserContributionActivity page = Robolectric.buildActivity(UserContributionActivity.class,
                Pages.open("novelease://user-contributions?title=Works&moreParams="
                        + Uri.encode("{\"user_id\":\"7\"}"))).setup().get();
        assertEquals("Works", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        SwipeRefreshPlus refresh = page.findViewById(R.id.c8y);
        Pages.idleFor(1500);
        assertFalse(refresh.isRefresh());
        assertEquals(List.of(), crashes);
        View close = GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Close");
        assertTrue(close != null && close.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        GenreDetailJobTest.touch(close);
        assertTrue(page.isFinishing());
    }

    /** The gift share row opens the gift list, under its title, with the gifts it carries in its link. */
    @Test
    public void giftListShowsTheGiftsOfItsLink() {
        String gifts = "[{\"name\":\"Rose\",\"count\":3},{\"name\":\"Star\",\"count\":1}]";
        Intent intent = Pages.open("novelease://user-gifts?navTitle=Ann&gift_infos=" + Uri.encode(gifts));
        UserGiftListActivity page = Robolectric.buildActivity(UserGiftListActivity.class, intent)
                .setup().get();
        TextView title = page.findViewById(R.id.bfw);
        assertEquals("Ann", title.getText().toString());
        RecyclerView list = page.findViewById(R.id.bsf);
        assertEquals(2, list.getAdapter().getItemCount());
        Pages.idleFor(200);
        // The title heads the page, and each gift's name shows whole in its cell of the grid.
        assertTrue(title.getBottom() <= list.getTop());
        TextView name = list.getChildAt(0).findViewById(R.id.aka);
        assertEquals("Rose", name.getText().toString());
        assertEquals(0, name.getLayout().getEllipsisCount(0));
    }
}
