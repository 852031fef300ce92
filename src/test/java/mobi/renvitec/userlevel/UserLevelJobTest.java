package mobi.renvitec.userlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserLevelJobTest {

    private static Intent levelPage(String query) {
        return new Intent(Pages.app(), UserLevelActivity.class)
                .setData(Uri.parse("novelease://user-level" + query));
    }

    /** A signed-out visitor is sent to sign-in and the level page closes. */
    @Test
    public void signedOutVisitorIsSentToSignIn() {
        Intent signIn = Pages.open(c -> {
            UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class, levelPage(""))
                    .setup().get();
            assertTrue(page.isFinishing());
        });
        assertEquals("login", signIn.getData().getHost());
    }

    /**
     * The super level page shows its reward-history link; it opens the reward history of the
     * super level, whose request fails offline, leaving neither the loading view nor rows.
     */
    @Test
    public void superLevelHistoryLinkOpensItsRewardHistory() {
        UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class,
                levelPage("?level_type=2&not_need_login=1")).setup().get();
        View history = page.binding.navBar.getSubTitleView();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.bki).getVisibility() == View.VISIBLE));

        Intent next = Pages.open(c -> history.performClick());
        assertEquals("2", next.getData().getQueryParameter("EXTRA_LEVEL_TYPE"));
        assertEquals(RewardObtainHistoryActivity.class.getName(), Pages.app().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
        RewardObtainHistoryActivity rewards = Robolectric.buildActivity(
                RewardObtainHistoryActivity.class, next).setup().get();
        assertTrue(Pages.waitFor(() -> rewards.loadingView.getVisibility() == View.GONE));
        assertEquals(0, rewards.adapter.getItemCount());
    }
}
