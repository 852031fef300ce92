package mobi.renvitec.community.post.mypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPostJobTest {

    /**
     * "My posts" (no page in the tree opens it) shows its tabs over the post lists; the first list
     * cannot load, so it shows its retry view; back closes the page.
     */
    @Test
    public void myPostsShowTheirTabsAndTheRetryViewAndBackCloses() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, MyPostActivity.class)));
        MyPostActivity page = Robolectric.buildActivity(MyPostActivity.class, intent).setup().get();
        assertEquals(3, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        assertTrue(Pages.waitFor(() -> {
            View retry = page.findViewById(R.id.bki);
            return retry != null && retry.isShown();
        }));
        ((NavBarWrapper) page.findViewById(R.id.navBar)).getBack().performClick();
        assertTrue(page.isFinishing());
    }
}
