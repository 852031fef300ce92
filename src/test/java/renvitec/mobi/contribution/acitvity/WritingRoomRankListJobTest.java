package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;
import app.nav.Router;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A writing room's rankings (writing-room-ranks?writingRoomId=&entryPage=), opened by a rank
 * button: it asks for that room's ranking filters; offline the loading ends, and the retry asks
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingRoomRankListJobTest {

    @Test
    public void offlineTheRetryAsksForTheFiltersAgain() {
        Intent intent = Pages.open(caller -> Router.openWritingRoomPage(3, 10001, caller));
        ContributionWritingRoomRankListActivity page = Robolectric.buildActivity(
                ContributionWritingRoomRankListActivity.class, intent).setup().get();
        assertEquals(3, page.writingRoomId);
        assertEquals(page.getString(R.string.br9), page.titleView.getText().toString());
        assertTrue(Pages.waitFor(() -> Boolean.FALSE.equals(page.viewModel.getLoading().getValue())));

        page.findViewById(R.id.cot).performClick();
        assertEquals(Boolean.TRUE, page.viewModel.getLoading().getValue());
        assertTrue(Pages.waitFor(() -> Boolean.FALSE.equals(page.viewModel.getLoading().getValue())));
    }
}
