/*
 * Opens the first works page against ApiStandIn and waits until a row holding R.id.cqo exists. It
 * checks the first row's title, author and description texts. It then clicks that row and expects
 * the next started activity to carry the contents detail link for work 101.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contribution6.AuthorFirstWorksFragment;
import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The new authors' first works page: the works of the stand-in (sample-api/extra/
 * firstReleaseContent) with their title, author and description; a tapped work opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorFirstWorkListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void listsTheFirstWorksAndOpensOne() {
        AuthorFirstWorkActivity page = Robolectric.buildActivity(AuthorFirstWorkActivity.class,
                new Intent(Pages.app(), AuthorFirstWorkActivity.class)).setup().get();
        AuthorFirstWorksFragment list = (AuthorFirstWorksFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView recycler = list.getBinding().recyclerView;
        // recycler.findViewById searches every row, so the wait ends as soon as any row is bound;
        // the reads below then assume that row is child 0.
        assertTrue(Pages.waitFor(() -> recycler.findViewById(R.id.cqo) != null));
        View work = recycler.getChildAt(0);
        assertEquals("The Lantern Keeper", ((TextView) work.findViewById(R.id.cqo)).getText().toString());
        assertEquals("Test Reader", ((TextView) work.findViewById(R.id.cgt)).getText().toString());
        assertEquals("A keeper tends the last lantern of a drowned city.", ((TextView) work.findViewById(R.id.cqn)).getText().toString());

        work.performClick();
        // The click is checked through the Intent the shadow recorded, without starting the detail
        // page; its data must match the link string exactly.
        assertEquals("novelease://contents/detail/101", Shadows.shadowOf(page).getNextStartedActivity().getData().toString());
    }
}
