package mobi.renvitec.im.systemmessage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;
import systemmessage.SystemMessageViewModel;

/** The system messages, opened by their address from the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    @Test
    public void offlineThePageShowsItsEmptyStateAndLoadsOnce() {
        SystemMessageActivity page = InApp.open(SystemMessageActivity.class, "exampleapp://system-messages?title=Notices");
        InApp.waitFor(() -> page.placeholderView != null);
        assertNotNull(page.placeholderView);
        assertEquals(page.getString(R.string.cn), ((TextView) page.findViewById(R.id.d77)).getText().toString());
        assertEquals(View.GONE, page.loadingView.getVisibility());
        // Once the failed first load has settled, no further load starts.
        int[] loads = {0};
        new ViewModelProvider(page).get(SystemMessageViewModel.class).getLoading()
                .observeForever(loading -> loads[0] += loading ? 1 : 0);

        long end = System.currentTimeMillis() + 1000;
        InApp.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, page.placeholderView.getVisibility());
        assertEquals(0, loads[0]);
    }
}
