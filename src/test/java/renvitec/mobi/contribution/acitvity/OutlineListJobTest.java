/*
 * Launches the outline list for contentId=101 and checks the two rows and the editor link made by
 * tapping the first. Row text is read by the cpc and ci7 ids inside each view holder. The editor
 * link's query carries the tapped outline's id and title.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A work's outline list (?contentId=): the outlines of novel 101 from the stand-in
 * (contribution/outlines), each with its title and text; a tapped one opens the outline editor
 * with that outline.
 */
@RunWith(RobolectricTestRunner.class)
public class OutlineListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void listsTheWorksOutlinesAndOpensOne() {
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, ContributionOutlineListActivity.class)
                .setData(Uri.parse("novelease://outline-list?contentId=101"))));
        ContributionOutlineListActivity page = Robolectric.buildActivity(
                ContributionOutlineListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.bw3);
        // Rows appear only after the outlines call answers, so the child count is polled until it
        // is exactly 2.
        assertTrue(Pages.waitFor(() -> list.getChildCount() == 2));
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. With
        // 2 children present, both positions are there.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Act one: the drowned city", ((TextView) first.itemView.findViewById(R.id.cpc)).getText().toString());
        assertEquals("The keeper finds the lantern dark.", ((TextView) first.itemView.findViewById(R.id.ci7)).getText().toString());
        assertEquals("Act two: the tide", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cpc)).getText().toString());

        first.itemView.performClick();
        // The editor gets the outline through the data Uri. Query parameters are strings, so the
        // id is compared as "501".
        Uri editor = Shadows.shadowOf(page).getNextStartedActivity().getData();
        assertEquals("501", editor.getQueryParameter("outlineId"));
        // The link must carry the tapped row's title exactly as the row shows it.
        assertEquals("Act one: the drowned city", editor.getQueryParameter("title"));
    }
}
