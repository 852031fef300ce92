package mobi.renvitec.module.points.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.solmera.app.home.NEHomeActivity;
import com.toon.novel.ease.R;
import app.core2.UserManager;
import app.nav.DeepLink;
import app.nav.Screen;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;
import mobi.renvitec.module.points.PointsExchangeActivity;
import mobi.renvitec.passport.activity.NewLoginActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import points.ui.BenefitCenterFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The benefits centre (novelease://benefits): its tabs, the points tasks and the points mall of the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BenefitsCenterActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Go is read on its ground as drawn
    public void signedInSeesTheTabsAndTodaysPointsTasks() {
        BenefitsCenterActivity page = DeepLink.open(BenefitsCenterActivity.class, "novelease://benefits");
        BenefitCenterFragment benefits = (BenefitCenterFragment) page.getSupportFragmentManager().findFragmentById(R.id.aia);
        DeepLink.await(() -> page.findViewById(R.id.c_h) != null
                && ((RecyclerView) page.findViewById(R.id.c_h)).getChildCount() > 0);

        assertEquals("Tasks", benefits.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Points mall", benefits.tabLayout.getTabAt(1).getText().toString());
        RecyclerView tasks = page.findViewById(R.id.c_h);
        assertEquals("Read any work for 10 minutes today",
                ((TextView) tasks.getChildAt(0).findViewById(R.id.desTextView)).getText().toString());
        assertEquals(4, tasks.getAdapter().getItemCount());
        // The reading task, still to do, says where to go (its status was none the code knows: a bare box).
        TextView toDo = tasks.getChildAt(0).findViewById(R.id.submitBtn);
        assertEquals("Go", toDo.getText().toString());
        // Its link's red word reads on the ground drawn under it, and a touch on it opens the link.
        int ground = FictionReadSettingsJobTest.drawnBeside(page.getWindow().getDecorView(), toDo);
        double reads = ColorUtils.calculateContrast(toDo.getCurrentTextColor(), ground);
        assertTrue("Go " + reads + ":1 on " + Integer.toHexString(ground), reads >= 4.5);
        // The watch-video task leads the prompt section above the list.
        assertEquals("Use 3 points to unlock this episode", ((TextView) page.findViewById(R.id.cbc)).getText().toString());
        // Its task, done (status 2), claims its points, on a ground of its own colour: in white on the white page it was unseen.
        TextView go = page.findViewById(R.id.ajo);
        assertEquals("Claim", go.getText().toString());
        assertNotEquals(go.getCurrentTextColor(), ((GradientDrawable) go.getBackground().getCurrent()).getColor().getDefaultColor());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/points/tasks ")));
        GenreDetailJobTest.touch(toDo);
        assertEquals("novelease://home", DeepLink.started(NEHomeActivity.class).getDataString());
        // A finger drawn up the list, a third of it at a time, shows the tasks below: one done (status 2) to
        // Claim, then one claimed (status 3) Done; the white words of each read on the ground drawn beside
        // them, and the two grounds differ.
        View window = page.getWindow().getDecorView();
        int[] at = new int[2], grounds = new int[2];
        tasks.getLocationOnScreen(at);
        float x = at[0] + tasks.getWidth() / 2f;
        for (int i = 0; i < 2; i++) {
            String word = i == 0 ? "Claim" : "Done";
            assertTrue(word, Screen.frames(() -> {
                if (tasks.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
                View row = Screen.row(tasks, word);
                if (row != null && Screen.whole(row.findViewById(R.id.submitBtn))) return true;
                Screen.drag(window, x, at[1] + tasks.getHeight() * 2 / 3f, x, at[1] + tasks.getHeight() / 3f);
                return false;
            }));
            TextView button = Screen.row(tasks, word).findViewById(R.id.submitBtn);
            grounds[i] = FictionReadSettingsJobTest.drawnBeside(window, button);
            double seen = ColorUtils.calculateContrast(button.getCurrentTextColor(), grounds[i]);
            assertTrue(word + " " + seen + ":1 on " + Integer.toHexString(grounds[i]), seen >= 4.5);
        }
        assertNotEquals(grounds[0], grounds[1]);
    }

    /**
     * The points mall tab, opened as Me's points entry opens it (its second tab), shows the mall of
     * the stand-in (its name, banner and goods) under its own tab; More opens its link.
     */
    @Test
    public void pointsMallTabShowsTheGoodsAndMoreOpensTheMall() {
        BenefitsCenterActivity page = DeepLink.open(BenefitsCenterActivity.class, "novelease://benefits/center?defaultTabPosition=1");
        BenefitCenterFragment benefits = (BenefitCenterFragment) page.getSupportFragmentManager().findFragmentById(R.id.aia);
        DeepLink.await(() -> benefits.tabLayout != null && benefits.tabLayout.getTabCount() > 1);
        assertTrue(Screen.frames(() -> page.findViewById(R.id.al0) != null
                && ((RecyclerView) page.findViewById(R.id.al0)).getChildCount() == 2));
        // The page shown is the underlined tab's.
        assertEquals(1, benefits.tabLayout.getSelectedTabPosition());
        assertEquals(1, benefits.getViewPager().getCurrentItem());
        assertTrue(page.findViewById(R.id.al0).isShown());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/renvitec-api/points-mall/indexPage ")));
        assertEquals("Points mall", ((TextView) page.findViewById(R.id.b_8)).getText().toString());
        RecyclerView goods = page.findViewById(R.id.al0);
        assertEquals("Reading coupon x1", ((TextView) goods.getChildAt(0).findViewById(R.id.al1)).getText().toString());
        assertEquals("10", ((TextView) goods.getChildAt(0).findViewById(R.id.al3)).getText().toString());
        assertTrue(page.findViewById(R.id.bnh).isShown());

        TextView more = page.findViewById(R.id.bnm);
        assertEquals("More", more.getText().toString());
        GenreDetailJobTest.touch(more);
        DeepLink.started(PointsExchangeActivity.class);
    }

    @Test
    public void signedOutShowsLogInWhichOpensSignInFromTheBenefitsCentre() {
        UserManager.clearSession();
        BenefitsCenterActivity page = DeepLink.open(BenefitsCenterActivity.class, "novelease://benefits");
        assertEquals("Log in", ((TextView) page.findViewById(R.id.al9)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.b9c).getVisibility());

        GenreDetailJobTest.touch(page.findViewById(R.id.b9c));
        Intent next = DeepLink.started(NewLoginActivity.class);
        assertEquals("400", next.getData().getQueryParameter("page_source"));
    }
}
