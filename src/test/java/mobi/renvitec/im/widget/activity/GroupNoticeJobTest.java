package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import app.nav.DeepLink;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;

/** The notices of the user's groups (no page of the tree starts it; it is started by class). */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeJobTest {

    /** Offline the notices do not load: the list stays empty, and a pull to refresh asks again and ends. */
    @Test
    public void offlineNoNoticesShowAndAPullAsksAgainAndEnds() throws Exception {
        GroupNoticeActivity page = InApp.start(GroupNoticeActivity.class, new Intent(DeepLink.app(), GroupNoticeActivity.class));
        DeepLink.settle();
        assertEquals(0, page.adapter.getItemCount());

        // A pull calls the listener the page set on its refresh layout.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(page.refreshLayout)).onRefresh(page.refreshLayout);
        DeepLink.settle();
        assertEquals(0, page.adapter.getItemCount());
        assertEquals(RefreshState.None, page.refreshLayout.getState());
        assertFalse(page.isFinishing());
    }
}
