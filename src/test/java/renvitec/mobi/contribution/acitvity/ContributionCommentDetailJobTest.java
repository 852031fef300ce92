package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The creator's comment page: it first loads the author's works to pick from; offline there are
 * none, so the empty view and its "no comments" text show in place of the loading view.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionCommentDetailJobTest {

    @Test
    public void offlineWithNoWorksTheEmptyViewShows() {
        ContributionCommentDetailActivity page = Robolectric.buildActivity(ContributionCommentDetailActivity.class,
                new Intent(Pages.app(), ContributionCommentDetailActivity.class)).setup().get();
        assertTrue(Pages.waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(page.getString(R.string.lc), page.countText.getText().toString());
    }
}
