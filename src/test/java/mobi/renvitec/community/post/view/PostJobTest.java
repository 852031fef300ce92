package mobi.renvitec.community.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import app.nav.ShownText;
import app.util2.ConfigUtil;
import app.util2.PrefsUtil;
import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.community.publish.CommunityPublishActivityV2;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PostJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The community/publish link for a topic opens the composer; its topic picker stays open till
     * closed; the typed text and the topic reach the stand-in, the composer closes and the new post
     * opens.
     */
    @Test
    public void publishedTextAndTopicReachTheStandInAndThePostOpens() {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        CommunityPublishActivityV2 page = DeepLink.open(CommunityPublishActivityV2.class,
                "novelease://community/publish?topicId=5&topicName=Reading%20Club");
        // The topic's label stands under the text field, not on it.
        assertEquals("#Reading Club", ((TextView) page.findViewById(R.id.d5)).getText().toString());
        assertTrue(page.findViewById(R.id.xj).getBottom() <= page.findViewById(R.id.d2).getTop());
        // The picture strip runs side to side: its add tile stands after the leading gap, in view.
        RecyclerView strip = page.findViewById(R.id.xk);
        assertTrue(Screen.frames(() -> strip.getChildCount() > 1));
        assertTrue(strip.getChildAt(1).hasOnClickListeners());
        assertTrue(strip.getChildAt(1).getRight() <= strip.getWidth());
        // Back, on the composer's bar, asks before the draft is dropped; cancelling keeps the page.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ml)));
        assertFalse(page.isFinishing());
        // With the server's switch topic_select_dialog off, the topic row opens the topic search,
        // which stays open with the reader's own topics till its Close.
        assertTrue(Pages.waitFor(() -> ConfigUtil.INSTANCE.getJsonObject(null, "app_biz_ability") != null));
        ConfigUtil.INSTANCE.getJsonObject(null, "app_biz_ability").put("topic_select_dialog", "0");
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.d2));
        View[] picker = new View[1];
        assertTrue(Screen.frames(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShownText.in(picker[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView(), "My sketchbook")));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(picker[0], page.getString(R.string.a_r)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The work row, by its words, opens the work picker.
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.d3), page.getString(R.string.add_work)));
        assertTrue(shadowOf(Pages.app()).getNextStartedActivity().getDataString().contains("work-select?requestCode=1002"));
        ((EditText) page.findViewById(R.id.xj)).setText("Chapter two was wonderful");
        GenreDetailJobTest.touch(((NavBarWrapper) page.findViewById(R.id.ld)).getActionTv());
        assertTrue(Pages.waitFor(page::isFinishing));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/post/create ")
                && l.contains(" content=Chapter two was wonderful") && l.contains(" topic_ids=5")));
        // The post opens a second after the answer (the page's delayed redirect).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent post = DeepLink.started(PostDetailActivity.class);
        assertTrue(post.getDataString().endsWith("post/301"));
    }
}
