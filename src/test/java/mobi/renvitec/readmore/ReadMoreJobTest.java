package mobi.renvitec.readmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import app.login2.SuggestionLoader;
import app.nav.Pages;
import app.nav.Router;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadMoreJobTest {

    /**
     * At the end of a novel the reader opens "read more" with the work, its end flag and type: the
     * page stays open, takes the reader's suggestion loader and heads its list with the end flag;
     * offline without an unhandled error.
     */
    @Test
    public void readMoreFollowsTheFinishedNovel() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        SuggestionLoader loader = new SuggestionLoader(5);
        Bundle args = new Bundle();
        args.putInt("content_id", 5);
        args.putBoolean("content_end", true);
        args.putInt("content_type", 2);
        ReadMoreActivity page = Robolectric.buildActivity(ReadMoreActivity.class,
                Pages.open(Router.buildUrlFromResource(R.string.bk1, args))).setup().get();
        assertEquals(5, page.getContentId());
        assertEquals(2, page.getContentType());
        assertSame(loader, page.getViewModel().getSuggestionLoader());
        assertEquals(Boolean.TRUE, page.getItems().get(0));
        Pages.idleFor(3000);
        assertFalse(page.isFinishing());
        assertEquals(List.of(), crashes);
    }
}
