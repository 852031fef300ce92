package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.nav.Pages;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCommentJobTest {

    /**
     * The app's short "mycomments" link opens the user's comments: tabs for their comments and the
     * replies received; the first list says it failed to load, without an unhandled error.
     */
    @Test
    public void myCommentsLinkOpensBothTabsAndTheListFailsQuietly() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        MyCommentActivity page = Robolectric.buildActivity(MyCommentActivity.class,
                Pages.open("novelease://mycomments")).setup().get();
        TabLayout tabs = page.findViewById(R.id.ccf);
        assertEquals(2, tabs.getTabCount());
        assertEquals(page.getString(R.string.kq), tabs.getTabAt(0).getText());
        assertEquals(page.getString(R.string.jw), tabs.getTabAt(1).getText());
        assertEquals(0, ((ViewPager2) page.findViewById(R.id.d56)).getCurrentItem());
        assertTrue(Pages.waitFor(() -> {
            TextView footer = page.findViewById(R.id.cl2);
            return footer != null && page.getString(R.string.ate).contentEquals(footer.getText());
        }));
        assertEquals(List.of(), crashes);
    }
}
