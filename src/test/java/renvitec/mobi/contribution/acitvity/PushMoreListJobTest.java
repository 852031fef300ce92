/*
 * Follows the requests flow from My works. The More touch must start an intent that resolves to
 * ContributionPushMoreInfosActivity, and that page is then built from it. Tapping the single work
 * row brings a PushmoreDetailListFragment into the same activity, so the readers are read from
 * that fragment's view through the detail helper. A separate, fresh page is built for the Back
 * check.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contribution6.PushmoreDetailListFragment;
import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Readers' requests for more episodes, reached by touching My works' More: the author's works with
 * their request counts (fictions/pushUpdateList); a tapped work shows who asked and what they wrote
 * (fictions/pushUpdateDetails for that work). The list's Back, touched, closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMoreListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void listsTheRequestsAndShowsAWorksReaders() {
        // My works is built from the intent Pages.open gives for its link, as the app would launch
        // it.
        ContributionMyWorkActivity mine = Robolectric.buildActivity(ContributionMyWorkActivity.class,
                Pages.open("novelease://novel-contribute/my-work")).setup().get();
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(mine.getWindow().getDecorView(), "More"));
        Intent more = Shadows.shadowOf(mine).getNextStartedActivity();
        // The target is found through the package manager, which also covers an implicit intent. A
        // null intent yields a null name and a plain assertion failure instead of a crash.
        assertEquals(ContributionPushMoreInfosActivity.class.getName(),
                more == null ? null : mine.getPackageManager().resolveActivity(more, 0).activityInfo.name);
        ContributionPushMoreInfosActivity page = Robolectric.buildActivity(ContributionPushMoreInfosActivity.class, more).setup().get();
        RecyclerView works = page.findViewById(R.id.bvj);
        // Exactly one work is expected from the pushUpdateList answer, polled because it loads
        // after setup.
        assertTrue(Pages.waitFor(() -> works.getChildCount() == 1));
        View work = works.getChildAt(0);
        assertEquals("The Lantern Keeper", ((TextView) work.findViewById(R.id.z1)).getText().toString());
        assertEquals("12 readers asked for more", ((TextView) work.findViewById(R.id.bru)).getText().toString());

        work.performClick();
        // The fragment, its view and its rows may each be missing while the detail loads, and the
        // chain checks them in that order so no step hits null. The detail list shares the bvj id
        // with the works list, so it is searched inside the fragment's view.
        assertTrue(Pages.waitFor(() -> detail(page) != null && detail(page).getView() != null
                && ((RecyclerView) detail(page).getView().findViewById(R.id.bvj)).getChildCount() == 1));
        View reader = ((RecyclerView) detail(page).getView().findViewById(R.id.bvj)).getChildAt(0);
        assertEquals("Test Reader", ((TextView) reader.findViewById(R.id.bgu)).getText().toString());
        assertEquals("Please, what happens to the lantern?", ((TextView) reader.findViewById(R.id.a4u)).getText().toString());
        // content_id=101 ties the detail call to the work that was tapped.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/fictions/pushUpdateDetails ") && l.contains(" content_id=101")));

        // Back is tried on a fresh page, not on the one now showing the detail.
        ContributionPushMoreInfosActivity again = Robolectric.buildActivity(ContributionPushMoreInfosActivity.class,
                new Intent(Pages.app(), ContributionPushMoreInfosActivity.class)).setup().get();
        View back = GenreDetailJobTest.textView(again.getWindow().getDecorView(), "Back");
        assertTrue(back.isShown());
        Pages.freshTap();
        GenreDetailJobTest.touch(back);
        assertTrue(again.isFinishing());
    }

    /**
     * Returns the first PushmoreDetailListFragment among the activity's fragments, or null before
     * the tap adds it.
     */
    private static PushmoreDetailListFragment detail(ContributionPushMoreInfosActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PushmoreDetailListFragment) return (PushmoreDetailListFragment) f;
        }
        return null;
    }
}
