package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import api.writing.WorkDetailResult;

/**
 * The tag editor of a work, opened as the work edit page opens it (genres, selected ids and custom
 * tags in the intent): a tapped genre becomes a selected chip and Save hands its id back; a work
 * holds at most 6 tags, counting custom ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEditTagsActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        android.app.Application app = ApplicationProvider.getApplicationContext();
    }

    private static ContributionEditTagsActivity open(String... customTags) {
        ArrayList<WorkDetailResult.Genre> genres = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            WorkDetailResult.Genre genre = new WorkDetailResult.Genre();
            genre.tagId = id;
            genre.tagName = id == 1 ? "Romance" : "Fantasy";
            genres.add(genre);
        }
        WorkDetailResult.CategoryTag category = new WorkDetailResult.CategoryTag();
        category.categoryId = 3;
        category.recommendTagIds = Arrays.asList(2);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContributionEditTagsActivity.class)
                .putExtra("KEY_CONTENT_TYPE", 2).putExtra("KEY_LANGUAGE_CODE", 1).putExtra("KEY_CATEGORY_ID", 3)
                .putExtra("EDIT_TAG_GENRE_ITEMS_KEY", genres)
                .putExtra("KEY_CATEGORY_TAGS", new ArrayList<>(Arrays.asList(category)))
                .putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", new ArrayList<Integer>())
                .putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", new ArrayList<>(Arrays.asList(customTags)));
        return Robolectric.buildActivity(ContributionEditTagsActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedGenreIsSavedAsSelected() {
        ContributionEditTagsActivity page = open();
        page.genreTagsLayout.getChildAt(0).findViewById(R.id.c9q).performClick();
        assertEquals("Tags(1/6)", page.selectedCountText.getText().toString());
        assertEquals("Romance", ((TextView) page.customTagsLayout.getChildAt(0).findViewById(R.id.cp1)).getText().toString());

        page.subTitleView.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertEquals(Arrays.asList(1), Shadows.shadowOf(page).getResultIntent().getSerializableExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY"));
    }

    @Test
    public void aSeventhTagIsRefused() {
        ContributionEditTagsActivity page = open("a", "b", "c", "d", "e", "f");
        page.genreTagsLayout.getChildAt(0).findViewById(R.id.c9q).performClick();
        assertEquals("You can choose up to 6 tags", ShadowToast.getTextOfLatestToast());
        assertEquals("Tags(6/6)", page.selectedCountText.getText().toString());
        assertEquals(0, page.selectedTagViews.size());
    }
}
