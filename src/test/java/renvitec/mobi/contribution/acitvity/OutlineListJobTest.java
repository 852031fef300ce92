package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A work's outline list (?contentId=): it asks for that work's outlines; offline the loading
 * ends with the failure and no dialog stays; the header's action switches the list into edit
 * mode and its left text closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OutlineListJobTest {

    @Test
    public void loadsTheWorksOutlinesAndTogglesEditMode() {
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, ContributionOutlineListActivity.class)
                .setData(Uri.parse("novelease://outline-list?contentId=12"))));
        ContributionOutlineListActivity page = Robolectric.buildActivity(
                ContributionOutlineListActivity.class, intent).setup().get();
        assertEquals(12L, page.viewModel.contentId);
        assertTrue(Pages.waitFor(() -> Boolean.FALSE.equals(page.viewModel.getLoading().getValue())));
        assertFalse(page.loadingDialog != null && page.loadingDialog.isShowing());

        assertFalse(page.viewModel.canEdit);
        page.findViewById(R.id.cnp).performClick();
        assertTrue(page.viewModel.canEdit);

        assertFalse(page.isFinishing());
        page.findViewById(R.id.cku).performClick();
        assertTrue(page.isFinishing());
        assertNull(page.viewModel.outlinesData.getValue());
    }
}
