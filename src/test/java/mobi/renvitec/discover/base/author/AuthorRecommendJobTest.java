/*
 * Builds a home suggestion response in memory with two author sections, maps it to home rows
 * through HomeSuggestionMapper, and takes the "more" link of the first section's row. That link
 * opens the author page, whose nav title and list are checked against that section's title and its
 * two authors. The test uses no network; all data comes from the objects made by section.
 */
package mobi.renvitec.discover.base.author;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.suggestion2.SuggestionResponse;
import app.nav.Pages;
import com.toon.novel.ease.R;
import home.SuggestionItem;
import io.HomeSuggestionMapper;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorRecommendJobTest {

    /**
     * A recommended-authors section of the home list: its "more" link opens the page that lists
     * that section's authors under its title.
     */
    @Test
    public void moreOfAnAuthorSectionListsItsAuthors() {
        SuggestionResponse response = new SuggestionResponse();
        response.data = new ArrayList<>();
        response.data.add(section(3, "Writers of the week", "Ann", "Bo"));
        response.data.add(section(4, "New writers", "Cy"));
        List<SuggestionItem> rows = HomeSuggestionMapper.buildSuggestionItems(response, false, "homepage");
        String more = null;
        for (SuggestionItem row : rows) {
            // If several rows match, the last one's link wins; if none does, more stays null.
            if (row.type == 1 && "Writers of the week".equals(row.title)) more = row.clickUrl;
        }

        AuthorRecommendActivity page = Robolectric.buildActivity(AuthorRecommendActivity.class,
                Pages.open(more)).setup().get();
        assertEquals("Writers of the week",
                ((NavBarWrapper) page.findViewById(R.id.bf8)).getTitleView().getText().toString());
        RecyclerView list = page.findViewById(R.id.bvl);
        // Two, because section 3 holds Ann and Bo; Cy belongs to section 4 and must not show up
        // here.
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second name given, Bo; findViewHolderForAdapterPosition returns null
        // for positions that are not laid out.
        assertEquals("Bo", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.titleTextView)).getText().toString());
    }

    /**
     * Each section it builds gets the given id and title, type 24, and one item per name carrying
     * only that title.
     */
    private static SuggestionResponse.SuggestionSection section(int id, String title, String... authors) {
        SuggestionResponse.SuggestionSection section = new SuggestionResponse.SuggestionSection();
        section.id = id;
        section.type = 24;
        section.title = title;
        for (String name : authors) {
            SuggestionResponse.SuggestionItem item = new SuggestionResponse.SuggestionItem();
            item.title = name;
            // Items are appended in argument order, so adapter positions follow the names: Ann at
            // 0, Bo at 1.
            section.items.add(item);
        }
        return section;
    }
}
