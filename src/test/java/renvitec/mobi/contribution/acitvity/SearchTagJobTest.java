/*
 * Builds the tag editor with two genres in its extras, touches its search bar, and builds the
 * search page from the intent the editor started for a result. No ApiStandIn is used, so the
 * genres come only from those extras. The search page filters them as text is typed. The picked
 * genre returns under CONTRIBUTION_SEARCH_TAG_SELECTED_TAG_KEY with result code 8005.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.writing.WorkDetailResult;
import app.nav.Pages;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tag search, opened from a work's tag editor with the work's genres: typing narrows the
 * genres to the matching ones, and a tapped one goes back to the editor (result 8005).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTagJobTest {

    @Test
    public void typingNarrowsTheTagsAndAPickGoesBack() {
        // tagId is the list size before each add plus one, so Romance gets 1 and Fantasy 2.
        ArrayList<WorkDetailResult.Genre> genres = new ArrayList<>();
        for (String name : Arrays.asList("Romance", "Fantasy")) {
            WorkDetailResult.Genre genre = new WorkDetailResult.Genre();
            genre.tagId = genres.size() + 1;
            genre.tagName = name;
            genres.add(genre);
        }
        // Empty lists for the selected ids and the custom tags start the editor with nothing
        // chosen.
        Intent editorIntent = new Intent(Pages.app(), ContributionEditTagsActivity.class)
                .putExtra("KEY_CONTENT_TYPE", 2).putExtra("KEY_LANGUAGE_CODE", 1)
                .putExtra("EDIT_TAG_GENRE_ITEMS_KEY", genres)
                .putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", new ArrayList<Integer>())
                .putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", new ArrayList<String>());
        ContributionEditTagsActivity editor = Robolectric.buildActivity(ContributionEditTagsActivity.class, editorIntent).setup().get();
        // A finger on the search bar, found by its word.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(editor.getWindow().getDecorView(), "Search tags"));
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;

        ContributionSearchTagActivity page = Robolectric.buildActivity(ContributionSearchTagActivity.class, intent).setup().get();
        RecyclerView list = page.binding.tagRecyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        page.binding.searchEditText.setText("fan");
        // The lowercase "fan" keeps Fantasy and drops Romance, so the filter must match "Fantasy"
        // despite its capital F.
        assertEquals(1, list.getAdapter().getItemCount());

        // Measuring and laying out at 1080 by 1920 pixels gives the list a child to click;
        // getChildAt reads only laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        assertEquals(8005, shadowOf(page).getResultCode());
        // tagName is compared rather than the object itself.
        WorkDetailResult.Genre picked = (WorkDetailResult.Genre)
                shadowOf(page).getResultIntent().getSerializableExtra("CONTRIBUTION_SEARCH_TAG_SELECTED_TAG_KEY");
        assertEquals("Fantasy", picked.tagName);
    }
}
