package mobi.renvitec.module.dalmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.coins.PanelState;
import app.fiction.content.ReadModeNavFragment;
import app.nav.Pages;
import app.nav.Screen;
import app.reader5.ReadModeTheme;
import app.startup.CrashLogInitializer;
import app.sticker.StickerRepository;
import app.swipemode.SwipeModeSyncHelper;
import app.util2.ValueStore;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.time.Duration;
import java.util.List;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment;
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import reader.episode.EpisodeScheduler;

/**
 * The novel reader's settings, as a reader reaches them: a tap in the middle of the page shows the
 * reader's menu, whose top bar takes the touches on its title (none reaches the page under it) and
 * whose bottom bar's Episodes opens the chapter list (its words read on its ground, in the reader
 * theme's colours) and its Settings the settings panel over the
 * chapter's text (an opaque panel, as
 * tall as its titled settings, the page showing above it); under the night reading colour the
 * comment field at the bottom, touched, shows its hint uncut beside Emoji (the stickers kept, as a
 * comment page fetches them) and the words typed into it on a ground
 * that they read on; a changed text size hides the menu and the panel with it; choosing the
 * horizontal page turn tells the server (POST
 * api/v2/passport/users/pageTurnMode, mode 2) and the chapter is shown by the horizontal reader,
 * its end comments whole on their page; turned on past chapter 2, chapter 3's unlock page (the
 * chapter is locked) shows whole and stays on a further turn, and a turn back shows chapter 2's end.
 * Its own class: the page-turn mode chosen is process-wide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the horizontal reader lays its pages out by the text's measures
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FictionReadSettingsJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
        CrashLogInitializer.INSTANCE.tryExecute("splash");
        // The page-turn mode and its once-a-process guide outlive a test in this JVM (a rerun runs
        // in it): the reader opens as in a new process, with no mode stored (vertical).
        ReadModeNavFragment.swipeModeNav = false;
        SwipeModeSyncHelper.INSTANCE.updateSwipeMode(false, false);
    }

    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the double-tap wait
    }

    static View openSettings(FictionReadActivity page, View settings) {
        Pages.freshTap();
        GenreDetailJobTest.touch(settings);
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("fiction_setting") != null));
        assertEquals(PanelState.Setting, page.getSettingViewModel().getPlayState().getValue());
        return page.getSupportFragmentManager().findFragmentByTag("fiction_setting").requireView();
    }

    @Test
    public void theMenusSettingsOpenOverTheTextAndTheHorizontalPageTurnShowsTheChapterInPages() {
        StickerRepository.fetchStickerPackages(); // kept, as a comment page fetches them: the comment row shows Emoji
        assertTrue(Pages.waitFor(() -> StickerRepository.loadExpressions() != null));
        FictionReadActivity page = FictionReadJobTest.open("/341/3411");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Pages.waitFor(() -> FictionReadJobTest.shown(list, "The caravan stopped at the last well before the sand.") != null));
        Pages.idleFor(1000); // the reader has put the chapter in place

        // A tap in the middle of the page (at its right edge, beside the text) shows the menu, its
        // bottom bar with Settings.
        tap(page.getWindow().getDecorView(), list.getWidth() - 2, list.getHeight() / 2f); // through the window, as a finger
        View settings = page.findViewById(R.id.reader_toolbar_settings);
        View bar = (View) settings.getParent();
        assertTrue(Pages.waitFor(() -> bar.getTranslationY() == 0 && settings.isShown()));
        // The top bar takes the touches on its words: none reaches the page under it.
        int[] underBar = {0};
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) { underBar[0]++; return false; }
        });
        GenreDetailJobTest.touch(page.findViewById(R.id.readerBackTextView));
        GenreDetailJobTest.touch(page.findViewById(R.id.titleTextView));
        assertEquals(0, underBar[0]);

        // The bar's Episodes opens the chapter list over the text.
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.reader_toolbar_episodes));
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("fiction_episode_list") != null));
        View chapters = page.getSupportFragmentManager().findFragmentByTag("fiction_episode_list").requireView();
        assertTrue(Screen.waitForTexts(chapters, List.of("Chapter 1: The Well")).contains("Chapter 1: The Well"));
        // Its words read on its ground as the chapter's text on the page: the reader theme's text
        // colour over the theme's ground (the default theme's brown over cream).
        ReadModeTheme theme = page.getSettingViewModel().getCommentRepository();
        double onPage = ColorUtils.calculateContrast(theme.getTextColor(), theme.getBackgroundColor());
        int ground = Screen.middle(((ViewGroup) chapters).getChildAt(0)); // the panel's ground, its first child
        for (String word : List.of("Episodes", "Total episodes:", "Chapter 2: The Dune", "Locked")) {
            TextView shown = FictionReadJobTest.find(chapters, word);
            assertTrue(word, ColorUtils.calculateContrast(shown.getCurrentTextColor(), ground) >= onPage);
        }
        // The chapter read, in the selected red, reads on it too (at least 3:1, as that red on white).
        TextView read = FictionReadJobTest.find(chapters, "Chapter 1: The Well");
        assertTrue(ColorUtils.calculateContrast(read.getCurrentTextColor(), ground) >= 3);

        View panel = openSettings(page, settings);
        List<String> titles = List.of("Page turn", "Vertical", "Horizontal", "Paragraph comments", "Text size",
                "Line spacing", "Brightness", "Reading colour");
        List<String> shown = Screen.waitForTexts(panel, titles);
        assertTrue(shown.toString(), shown.containsAll(titles));
        TextView vertical = FictionReadJobTest.find(panel, "Vertical"); // the chosen page turn, as the chapter read
        assertTrue("Vertical", ColorUtils.calculateContrast(vertical.getCurrentTextColor(), Screen.groundBehind(vertical)) >= 3);
        View background = panel.findViewById(R.id.c1x);
        assertNotNull(background.getBackground());
        assertEquals(panel.getHeight(), background.getHeight()); // nothing of the text shows through
        int[] top = new int[2], panelAt = new int[2];
        page.findViewById(R.id.cdo).getLocationOnScreen(top);
        panel.getLocationOnScreen(panelAt);
        assertTrue(panelAt[1] > top[1] + page.findViewById(R.id.cdo).getHeight()); // the page shows between the bars and the panel
        // The chosen font's name, in the selected red, reads on its tab as drawn, under the night
        // reading colour and the day one.
        for (int swatch : new int[] {R.id.a96, R.id.a93}) {
            Pages.freshTap();
            GenreDetailJobTest.touch(panel.findViewById(swatch));
            TextView font = FictionReadJobTest.find(panel, "Roboto");
            assertTrue(ColorUtils.calculateContrast(font.getCurrentTextColor(), drawnBeside(panel, font)) >= 3);
        }
        // The night reading colour, touched, redraws the words on the page: the chapter's title and
        // text read on its ground.
        Pages.freshTap();
        GenreDetailJobTest.touch(panel.findViewById(R.id.a96));
        for (String words : List.of("Chapter 1: The Well", "The caravan stopped at the last well before the sand.")) {
            assertTrue(words, Screen.frames(() -> {
                TextView seen = FictionReadJobTest.shown(list, words);
                return seen != null && ColorUtils.calculateContrast(seen.getCurrentTextColor(), Screen.groundBehind(seen)) >= 4.5;
            }));
        }
        // The comment field at the bottom, touched: its hint, then the words typed into it, read on
        // the ground drawn under them.
        EditText field = page.findViewById(R.id.wf);
        GenreDetailJobTest.touch(field);
        View window = page.getWindow().getDecorView();
        assertEquals("What did you think of this episode?", field.getHint().toString());
        // Beside Emoji and Cancel, the hint is not cut: the height that its lines ask for at the
        // field's width is no more than the field is drawn, inside the window.
        int asks = Screen.asked(field);
        assertTrue(field.getHint() + " asks " + asks + " px, drawn " + field.getHeight(),
                asks <= field.getHeight() && Screen.whole(field) && Screen.whole(page.findViewById(R.id.ae0)));
        ValueStore.put2("expressions", null); // the next test's process starts without them
        assertTrue("hint", ColorUtils.calculateContrast(field.getCurrentHintTextColor(), drawnBeside(window, field)) >= 4.5);
        field.setText("The well scene stayed with me.");
        assertTrue("typed", ColorUtils.calculateContrast(field.getCurrentTextColor(), drawnBeside(window, field)) >= 4.5);

        // A changed text size lays the chapter out again and hides the menu, and the panel with it.
        Pages.freshTap();
        GenreDetailJobTest.touch(panel.findViewById(R.id.cjz));
        assertTrue(Screen.frames(() -> page.getSupportFragmentManager().findFragmentByTag("fiction_setting") == null));
        assertEquals(PanelState.Idle, page.getSettingViewModel().getPlayState().getValue());
        tap(page.getWindow().getDecorView(), list.getWidth() - 2, list.getHeight() / 2f);
        assertTrue(Pages.waitFor(() -> bar.getTranslationY() == 0 && settings.isShown()));
        panel = openSettings(page, settings);

        Pages.freshTap();
        Pages.freshTap();
        GenreDetailJobTest.touch(panel.findViewById(R.id.cke));
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.aig) instanceof NovelHorizontalFragment));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/passport/users/pageTurnMode ") && l.contains(" mode=2 ")));
        Fragment content = page.getSupportFragmentManager().findFragmentById(R.id.aig);
        assertTrue(Screen.frames(() -> content.getView() != null && Screen.texts(content.getView()).stream()
                .anyMatch(t -> t.startsWith("The caravan stopped at the last well before the sand."))));

        // Turned on to the chapter's end, its comments page shows the comment's text, date and Like,
        // and Write a comment, whole on the page, the comment 16 dp in as the card's title
        // (api/comments/index@episode_id=3411.json).
        String said = "The last well before the sand felt so lonely.";
        assertTrue(Pages.waitFor(() -> {
            turnPage(window);
            TextView text = FictionReadJobTest.find(content.getView(), said);
            return text != null && Screen.whole(text);
        }));
        View row = (View) FictionReadJobTest.find(content.getView(), said).getParent().getParent();
        assertTrue(Screen.whole(row.findViewById(R.id.item_comment_bottom).findViewById(R.id.a43)));
        assertTrue(Screen.whole(row.findViewById(R.id.b5_)));
        assertTrue(Screen.whole(((View) row.getParent()).findViewById(R.id.cy))); // Write a comment, under it
        int[] text = new int[2], title = new int[2];
        FictionReadJobTest.find(content.getView(), said).getLocationOnScreen(text);
        FictionReadJobTest.find(content.getView(), "Comments").getLocationOnScreen(title);
        assertEquals(title[0], text[0]);

        // Turned on past chapter 2, the page shown is chapter 3's unlock page (locked,
        // api/fictions/content@id=3413.json), its words whole; turned on from there (past the last
        // page: 900 ms of spinner) it stays.
        StackHorizontalPager pager = ((NovelHorizontalFragment) content).getPager();
        for (int turns = 0; turns < 10 && pager.getNextView() != null; turns++) turnPage(window); // to the last page held
        assertTrue(Screen.frames(() -> {
            TextView unlock = FictionReadJobTest.find(pager.getCurrentView(), "Unlock this chapter");
            return unlock != null && Screen.whole(unlock);
        }));
        turnPage(window);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(Screen.texts(pager.getCurrentView()).contains("Starting from Chapter 3: The Letter"));

        // At night (Reading colour's last swatch, touched in the menu's settings) the bar's Back reads
        // on the bar's ground.
        Screen.drag(window, window.getWidth() * 0.1f, window.getHeight() / 2f, window.getWidth() * 0.9f, window.getHeight() / 2f);
        Pages.idleFor(800); // turned back to chapter 2's end: no comments (chapter 1's has one)
        assertTrue(Screen.texts(pager.getCurrentView()).contains("No comments yet, be the first!"));
        tap(window, window.getWidth() / 2f, window.getHeight() / 2f);
        assertTrue(Pages.waitFor(() -> bar.getTranslationY() == 0 && settings.isShown()));
        GenreDetailJobTest.touch(openSettings(page, settings).findViewById(R.id.a96));
        TextView back = page.findViewById(R.id.readerBackTextView);
        assertTrue(Screen.frames(() -> back.isShown() && ColorUtils.calculateContrast(back.getCurrentTextColor(), Screen.groundBehind(back)) >= 4.5));
    }

    /** The colour that the panel draws just inside a word's left edge: its ground as seen. */
    public static int drawnBeside(View panel, View word) {
        Bitmap drawn = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(drawn));
        int[] at = new int[2], wordAt = new int[2];
        panel.getLocationOnScreen(at);
        word.getLocationOnScreen(wordAt);
        return drawn.getPixel(wordAt[0] - at[0] + 2, wordAt[1] - at[1] + word.getHeight() / 2);
    }

    /**
     * A finger drawn right to left across the middle of the window, as a reader turns a page; then
     * the looper runs, its clock and frames, for what the reader waits for: the page slid away
     * (300 ms), or past the last page its spinner (900 ms), and a chapter that it asked for loaded
     * and handed to the pager (the navigation's target cleared).
     */
    static void turnPage(View window) {
        float y = window.getHeight() / 2f;
        Screen.drag(window, window.getWidth() * 0.9f, y, window.getWidth() * 0.1f, y);
        StackHorizontalPager pager = window.findViewById(R.id.pager_horizontal);
        EpisodeScheduler<?> chapters = ((FictionReadActivity) pager.getContext()).getReaderManager().getRepository();
        assertTrue(Screen.frames(() -> !pager.getAnimating() && chapters.getNavigation().getTargetEpisodeId() == 0));
    }
}
