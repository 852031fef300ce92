package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import api.writing.WorkDetailResult;
import app.contribution6.ContributionEditFragment;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * A work's tags, edited as the app edits them: the work page's edit button opens the work's edit
 * page (contribute/create?isUpdate=true), its tags field the tag editor with the genres of the
 * stand-in; a tapped genre comes back to the page and its save sends the tags to the stand-in,
 * the work's custom tags (contentInfo's custom_tags, which the page lists after the genres) among them.
 * A work holds at most 6 tags, counting custom ones; a chosen one, custom or genre, is taken out by
 * a touch on its remove mark.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEditTagsActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void aTagChosenInTheEditorIsSavedWithTheWork() {
        ContributionWorkDetailActivity work = DeepLink.open(ContributionWorkDetailActivity.class,
                "novelease://contribute/work-detail?id=101&content_type=2");
        DeepLink.await(() -> "The Lantern Keeper".contentEquals(work.viewHolder.binding.titleText.getText()));
        work.viewHolder.binding.editButton.performClick();
        Intent link = DeepLink.started(NewContributionNovelWorkEditActivity.class);
        assertEquals("true", link.getData().getQueryParameter("isUpdate"));
        NewContributionNovelWorkEditActivity page = Robolectric.buildActivity(NewContributionNovelWorkEditActivity.class, link).setup().get();
        ContributionEditFragment form = (ContributionEditFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        DeepLink.await(() -> "Fantasy, lanterns".equals(form.tagsInput.getInputString()) && form.genres != null && !form.genres.isEmpty());
        assertEquals("The Lantern Keeper", form.titleInput.getInputString());

        form.tagsInput.performClick();
        Intent editorIntent = Shadows.shadowOf(page).getNextStartedActivity();
        ContributionEditTagsActivity editor = Robolectric.buildActivity(ContributionEditTagsActivity.class, editorIntent).setup().get();
        assertEquals("Mystery", ((TextView) editor.genreTagsLayout.getChildAt(1).findViewById(R.id.cp1)).getText().toString());
        // A finger on the tag's name picks it.
        GenreDetailJobTest.touch(editor.genreTagsLayout.getChildAt(1).findViewById(R.id.cp1));
        // Its add button, found by its word, opens the custom tag's input.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(editor.getWindow().getDecorView(), "+ Custom tag"));
        PopupWindow input = Shadows.shadowOf(DeepLink.app()).getLatestPopupWindow();
        assertTrue(input.isShowing());
        // On a ground of its own, the field says what it takes; a tag typed there and confirmed
        // shows among the custom tags.
        View popup = input.getContentView();
        assertEquals(0xFF, Color.alpha(((ColorDrawable) popup.getBackground()).getColor()));
        EditText field = popup.findViewById(R.id.a9h);
        assertEquals("Enter a custom tag", field.getHint().toString());
        field.setText("candles");
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(popup, "Confirm"));
        assertFalse(input.isShowing());
        assertTrue(Screen.texts(editor.customTagsLayout).contains("candles"));
        // Each chosen tag shows its remove mark beside its word, big enough for a finger: touched,
        // it takes out the custom tag lanterns and the genre Fantasy.
        for (String tag : List.of("lanterns", "Fantasy")) {
            View mark = GenreDetailJobTest.textView((View) GenreDetailJobTest.textView(editor.customTagsLayout, tag).getParent(), "\u2715");
            assertNotNull(tag + "'s remove mark", mark);
            assertTrue(Math.min(mark.getWidth(), mark.getHeight()) >= 48 * editor.getResources().getDisplayMetrics().density);
            GenreDetailJobTest.touch(mark);
            assertFalse(Screen.texts(editor.customTagsLayout).contains(tag));
        }
        assertTrue(editor.subTitleView.isShown());
        assertEquals("Save", editor.subTitleView.getText().toString());
        editor.subTitleView.performClick();
        assertTrue(editor.isFinishing());
        Shadows.shadowOf(page).receiveResult(editorIntent, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
        // The editor hands back its chosen genres unordered.
        assertEquals(Set.of("Mystery", "candles"), Set.of(form.tagsInput.getInputString().split(", ")));

        Pages.freshTap();
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();
        DeepLink.await(page::isFinishing);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/contribution/updateContent ")
                && l.contains(" id=101") && l.contains(" tag_ids=22 ") && l.contains(" custom_tags=[\"candles\"]")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSeventhTagIsRefused() {
        ArrayList<WorkDetailResult.Genre> genres = new ArrayList<>();
        WorkDetailResult.Genre genre = new WorkDetailResult.Genre();
        genre.tagId = 1;
        genre.tagName = "Romance";
        genres.add(genre);
        WorkDetailResult.CategoryTag category = new WorkDetailResult.CategoryTag();
        category.categoryId = 3;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContributionEditTagsActivity.class)
                .putExtra("KEY_CONTENT_TYPE", 2).putExtra("KEY_LANGUAGE_CODE", 1).putExtra("KEY_CATEGORY_ID", 3)
                .putExtra("EDIT_TAG_GENRE_ITEMS_KEY", genres)
                .putExtra("KEY_CATEGORY_TAGS", new ArrayList<>(Arrays.asList(category)))
                .putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", new ArrayList<Integer>())
                .putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f")));
        ContributionEditTagsActivity page = Robolectric.buildActivity(ContributionEditTagsActivity.class, intent).setup().get();
        page.genreTagsLayout.getChildAt(0).findViewById(R.id.c9q).performClick();
        assertEquals("You can choose up to 6 tags", ShadowToast.getTextOfLatestToast());
        assertEquals("Tags(6/6)", page.selectedCountText.getText().toString());
        assertEquals(0, page.selectedTagViews.size());
    }

    /** A custom tag longer than 30 characters is refused: confirmed, its input stays open and adds nothing. */
    @Test
    public void aCustomTagOverThirtyCharactersIsRefused() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContributionEditTagsActivity.class)
                .putExtra("KEY_CONTENT_TYPE", 2).putExtra("KEY_LANGUAGE_CODE", 1).putExtra("KEY_CATEGORY_ID", 3)
                .putExtra("EDIT_TAG_GENRE_ITEMS_KEY", new ArrayList<WorkDetailResult.Genre>())
                .putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", new ArrayList<Integer>())
                .putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", new ArrayList<>(Arrays.asList("lanterns")));
        ContributionEditTagsActivity page = Robolectric.buildActivity(ContributionEditTagsActivity.class, intent).setup().get();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), "+ Custom tag"));
        PopupWindow input = Shadows.shadowOf(DeepLink.app()).getLatestPopupWindow();
        String tag = "a lantern that burns all night long";
        ((EditText) input.getContentView().findViewById(R.id.a9h)).setText(tag);
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(input.getContentView(), "Confirm"));
        assertTrue(input.isShowing());
        assertFalse(Screen.texts(page.customTagsLayout).contains(tag));
    }
}
