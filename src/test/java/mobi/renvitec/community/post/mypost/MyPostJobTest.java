package mobi.renvitec.community.post.mypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;
import app.nav.Screen;
import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPostJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * "My posts" (no page in the tree opens it) shows its tabs over the post lists; the first
     * list shows the signed-in user's posts from the stand-in.
     */
    @Test
    public void myPostsListTheSignedInUsersPosts() {
        // The activity is built from the intent that Pages.open returns for a plain startActivity
        // call.
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, MyPostActivity.class)));
        MyPostActivity page = Robolectric.buildActivity(MyPostActivity.class, intent).setup().get();
        assertEquals(3, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        List<String> shown = Screen.waitForTexts(page.findViewById(R.id.viewPager),
                List.of("Our first meeting: we read chapter one together."));
        // The list of found texts is the failure message, so a failure shows what the pager held.
        assertTrue(shown.toString(), shown.contains("Our first meeting: we read chapter one together."));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/post/getUserPostList ")
                && l.contains("list_type=1") && l.contains("user_id=900")));
    }
}
