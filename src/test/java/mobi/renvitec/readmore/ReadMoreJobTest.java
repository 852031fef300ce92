package mobi.renvitec.readmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login2.SuggestionLoader;
import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import app.startup.CrashLogInitializer;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.dalmeria.FictionReadActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadMoreJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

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

    /**
     * The novel reader, on the work's last episode, asks for its also-likes (alsoLikes@id=101.json, a comic
     * first); read-more, opened by its link, shows the first one's first episode (its pictures) and
     * Continue, which, touched, opens that comic's reader on the episode after it; the dialog novel
     * among them (files/dialog-1021.txt), its card touched, shows its messages and Continue.
     */
    @Test
    public void readMoreShowsTheFirstAlsoLikeAndContinueOpensIt() {
        BookcaseActivityTest.startFresh();
        CrashLogInitializer.INSTANCE.tryExecute("splash"); // the start work has run, as after the splash
        Bundle args = new Bundle();
        Robolectric.buildActivity(FictionReadActivity.class,
                Pages.open(Router.buildUrlFull(null, Pages.app().getString(R.string.bjl), "/101/1012", args))).setup();
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/alsoLikes id=101 "))));
        args.putInt("content_id", 101);
        args.putBoolean("content_end", false);
        args.putInt("content_type", 2);
        ReadMoreActivity page = Robolectric.buildActivity(ReadMoreActivity.class,
                Pages.open(Router.buildUrlFromResource(R.string.bk1, args))).setup().get();
        RecyclerView list = page.findViewById(R.id.bvo);
        assertTrue(Screen.frames(() -> { // the episode's pictures, then Continue below them
            View button = page.findViewById(R.id.continueButton);
            if (button != null && Screen.whole(button)) return true;
            list.scrollBy(0, 200);
            return false;
        }));
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.continueButton));
        Intent reader = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("/watch/103/1032", reader.getData().getPath());
        // The dialog novel among them, its card touched, shows its first messages and Continue.
        assertTrue(Screen.frames(() -> { // up to the cards, then along them
            RecyclerView cards = page.findViewById(R.id.bwi);
            View card = cards == null ? null : GenreDetailJobTest.textView(cards, "Messages from Mars");
            if (card != null && Screen.whole(card)) return true;
            if (cards == null || !cards.isShown()) list.scrollBy(0, -200); else cards.scrollBy(200, 0);
            return false;
        }));
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.bwi), "Messages from Mars"));
        assertTrue(Screen.frames(() -> { // its last message, then Continue below it
            View button = page.findViewById(R.id.continueButton);
            if (button != null && Screen.whole(button) && Screen.texts(list).contains("Then I will talk slowly.")) return true;
            list.scrollBy(0, 200);
            return false;
        }));
    }
}
