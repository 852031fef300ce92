package mobi.renvitec.function.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.adapter.EndlessListAdapter;
import app.nav.Pages;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import com.toon.novel.ease.R;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardRecordJobTest {

    /** The fans button of a content's reward info opens its tip records; offline the list shows its empty footer. */
    @Test
    public void fansButtonLinkListsThatContentsTipsAndBackCloses() {
        Bundle bundle = new Bundle();
        bundle.putString("contentId", "7");
        Intent intent = Pages.open(caller -> UrlHandlerRouter.getInstance()
                .openUrlWithCallback(caller, Router.buildUrlFromResource(R.string.bk7, bundle), null));
        RewardRecordActivity page = Robolectric.buildActivity(RewardRecordActivity.class, intent).setup().get();
        EndlessListAdapter<?, ?> list = (EndlessListAdapter<?, ?>) page.recordList.getAdapter();
        assertEquals("/api/tips/index", list.url);
        assertEquals("7", list.params.get("content_id"));
        assertTrue(Pages.waitFor(() -> list.footerAdapter.visible));
        page.actionText.performClick();
        assertTrue(page.isFinishing());
    }
}
