package mobi.renvitec.module.beldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import app.content5.HistoryDao;
import app.content5.HistoryRepository;
import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import app.ui.content.BeldaVikReadViewModel;
import app.ui.content.EpisodeListFragment;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The dialog-novel reader, opened by its link dialog-novel-reader/<contentId>[/<episodeId>] as an
 * episode list or the reading history opens it, answered by the API stand-in: an episode it has no
 * data for fails; a talk shows its first message and one more at each tap, and read to its end a
 * swipe up reads on to the next episode, whose row in the episode list only closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BeldaVikReadJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest.startFresh();
    }

    private final Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();

    /** The process-wide history list forgets this test's record, as a new process would. */
    @After
    public void forgetTheHistory() {
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        HistoryRepository.Companion.getInstance().setCurrentModelValue(null);
        HistoryRepository.Companion.getInstance().updateContents(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle(); // the list is posted
    }

    static BeldaVikReaderActivity open(String path) {
        // As an episode list row of a dialog novel opens it (ClickDispatcher, EpisodeViewHolder).
        String host = Pages.app().getString(R.string.bi0);
        return Robolectric.buildActivity(BeldaVikReaderActivity.class,
                Pages.open(c -> Router.openUrl(c, Router.buildUrlFull(null, host, path, new Bundle())))).setup().get();
    }

    @Test
    public void theLinksEpisodeIsAskedForAndTheEpisodeListOffersARetry() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        BeldaVikReaderActivity page = open("/42/7");
        BeldaVikReadViewModel vm = page.getReaderManager();
        assertEquals(42, vm.getContentId());
        // The link's episode was asked for; offline it failed and is the one a reload asks again.
        assertTrue(Pages.waitFor(() -> vm.getRepository().getLockOrErrorEpisodeId() == 7));
        assertEquals(7, vm.getRepository().getCurrentEpisodeId());
        assertEquals(List.of(), crashes);

        // The list button opens the content's episode list, whose request fails: its retry shows.
        page.findViewById(R.id.aar).performClick();
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("episodeList") != null));
        EpisodeListFragment list = (EpisodeListFragment) page.getSupportFragmentManager().findFragmentByTag("episodeList");
        View retry = list.requireView().findViewById(R.id.bki);
        assertTrue(Pages.waitFor(() -> retry.getVisibility() == View.VISIBLE));

        // Back closes the list before the reader.
        page.onBackPressed();
        Pages.idleFor(100);
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("episodeList"));
        assertFalse(page.isFinishing());
    }

    /** The contrast of the first shown message's words with the bubble drawn under them (0 while none shows). */
    private static double onBubble(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView words = list.getChildAt(i).findViewById(R.id.a6x);
            if (words != null && words.isShown()) return ColorUtils.calculateContrast(words.getCurrentTextColor(), Screen.groundBehind(words));
        }
        return 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bubbles are read as drawn
    public void theTalkShowsItsMessagesInOrderAsTheReaderTaps() {
        // api/fictions/content@id=1021.json and its talk files/dialog-1021.txt: four messages.
        BeldaVikReaderActivity page = open("/102/1021");
        RecyclerView list = page.findViewById(R.id.bsh);
        String[] talk = {"Twenty minutes after sunrise on Mars, the first message arrives.",
                "Hello, Earth. Can you hear me?", "Loud and clear, twenty minutes late.", "Then I will talk slowly."};
        assertTrue(Screen.frames(() -> Screen.texts(list).contains(talk[0])));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/fictions/content id=1021 ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /files/dialog-1021.txt ")));
        double day = onBubble(list);
        assertTrue("by day the message reads " + day + ":1 on its bubble", day >= 4.5);
        for (int shown = 1; shown < talk.length; shown++) {
            assertFalse(Screen.texts(list).contains(talk[shown]));
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 900, 0));
            List<String> expected = Arrays.asList(talk).subList(0, shown + 1);
            assertTrue(Screen.frames(() -> Screen.texts(list).stream().filter(expected::contains).collect(Collectors.toList()).equals(expected)));
        }

        // Read to its end, a swipe up reads on in place to episode 1022 (api/fictions/content@id=1022.json).
        View window = page.getWindow().getDecorView();
        Screen.swipeUp(window, 0.8f, 0.2f);
        assertTrue(Pages.waitFor(() -> page.getReaderManager().getCurrentCount() == 1022));
        // Its own talk (files/dialog-1022.txt) shows its first message in place of episode 1021's.
        assertTrue(Screen.frames(() -> Screen.texts(list).contains("On the second morning, the sky over the base turns orange.")));
        assertFalse(Screen.texts(list).contains(talk[0]));
        // The swipe shows the bars: their Auto play row is grounded, so the talk under it does not show through.
        View auto = page.findViewById(R.id.bfo);
        assertTrue(Screen.frames(() -> auto.isShown() && page.findViewById(R.id.cdo).getTranslationY() == 0));
        assertEquals(0xFF, Color.alpha(((ColorDrawable) auto.getBackground()).getColor()));
        // The list, touched open, has the episode read now; touched, that row only closes the list.
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.aar));
        View[] row = new View[1];
        assertTrue(Screen.frames(() -> (row[0] = Screen.row(window, "Episode 2: Dust Storm")) != null));
        // Its order toggle, touched by its word, lists the episodes the other way round.
        assertTrue(row[0].getY() > Screen.row(window, "Episode 1: Hello, Earth").getY());
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(window, page.getString(R.string.booklist_order)));
        assertTrue(Screen.frames(() -> (row[0] = Screen.row(window, "Episode 2: Dust Storm")).getY() < Screen.row(window, "Episode 1: Hello, Earth").getY()));
        int asked = api.log().size();
        Pages.freshTap();
        GenreDetailJobTest.touch(row[0]);
        Pages.idleFor(500);
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("episodeList"));
        assertEquals(List.of(), api.log().subList(asked, api.log().size()).stream().filter(l -> l.startsWith("GET /api/fictions/content ")).collect(Collectors.toList()));

        // At night (the last swatch of the panel that Auto play opens), the bar's Back, back on the
        // page, reads on the bar's ground, and the messages on their bubbles.
        Pages.freshTap();
        GenreDetailJobTest.touch(auto);
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("setting") != null));
        Pages.freshTap();
        GenreDetailJobTest.touch(page.getSupportFragmentManager().findFragmentByTag("setting").requireView().findViewById(R.id.a96));
        page.onBackPressed();
        TextView back = page.findViewById(R.id.readerBackTextView);
        assertTrue(Screen.frames(() -> back.isShown() && ColorUtils.calculateContrast(back.getCurrentTextColor(), Screen.groundBehind(back)) >= 4.5));
        Screen.frames(() -> onBubble(list) >= 4.5);
        double night = onBubble(list);
        assertTrue("at night the message reads " + night + ":1 on its bubble", night >= 4.5);
    }

    /** Each shown row's character message as its name, its avatar's side and what it shows: "Kai left words". */
    private static void look(RecyclerView list, Set<String> seen) {
        float dp = list.getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.a6q);
            View avatar = row.findViewById(R.id.a6o);
            if (name == null || !avatar.isShown() || avatar.getWidth() < 32 * dp || avatar.getHeight() < 32 * dp) continue;
            String side = row.getLeft() + avatar.getLeft() + avatar.getWidth() / 2 < list.getWidth() / 2 ? " left" : " right";
            TextView words = row.findViewById(R.id.a6x);
            View picture = row.findViewById(R.id.a6v);
            if (words != null && words.isShown() && words.length() > 0) seen.add(name.getText() + side + " words");
            if (picture != null && picture.isShown() && picture.getWidth() > 48 * dp && picture.getHeight() > 48 * dp) seen.add(name.getText() + side + " picture");
        }
    }

    @Test
    public void everyMessageOfTheTalkShowsOnItsSideToTheEnd() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // api/fictions/content@id=1022.json and its talk files/dialog-1022.txt: 18 messages, each type
        // (1 narrator text, 2 words, 3 picture, 4 voice, 5 sound) from the narrator, Kai (left) and Ada (right).
        BeldaVikReaderActivity page = open("/102/1022");
        RecyclerView list = page.findViewById(R.id.bsh);
        assertTrue(Screen.frames(() -> Screen.texts(list).contains("On the second morning, the sky over the base turns orange.")));
        Set<String> seen = new HashSet<>();
        for (int shown = 2; shown <= 18; shown++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // read before the next tap (not a double tap)
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 900, 0));
            int count = shown;
            assertTrue(Screen.frames(() -> page.getReaderManager().getShowCount().getValue() == count && !list.isLayoutRequested()));
            look(list, seen);
        }
        assertTrue(Screen.frames(() -> Screen.texts(list).contains("Sleep well, Ada. I will be here when the sky clears.")));
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
        assertEquals(Set.of("Kai left words", "Ada right words", "Kai left picture", "Ada right picture"), seen);
    }

    @Test
    public void withoutAnEpisodeTheReaderResumesFromTheStoredHistory() {
        HistoryDao.recordRead(Pages.app(), 42, 4, "Night Talk", "", 9, "Ep 3", 0, 3, 10, 3, 1, false);
        Pages.idleFor(100);

        BeldaVikReaderActivity page = open("/42");
        BeldaVikReadViewModel vm = page.getReaderManager();
        assertTrue(Pages.waitFor(() -> vm.getRepository().getLockOrErrorEpisodeId() == 9));
        assertEquals(3, vm.getRepository().getInitialOffset());
    }
}
