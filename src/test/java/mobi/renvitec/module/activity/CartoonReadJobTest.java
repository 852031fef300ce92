package mobi.renvitec.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content5.HistoryDao;
import app.listener2.UnlockViewModel;
import app.nav.Pages;
import app.nav.Screen;
import app.reader.block.ReaderBlockState;
import app.reader3.UnlockItem;
import app.social2.UnlockConfigResponse;
import app.sticker.StickerRepository;
import app.util2.PrefsUtil;
import app.util2.ValueStore;
import belnotra.ActivityViewModels;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cartoon.reader.EpisodeContentItem;

import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import reader.episode.EpisodeModuleLoader;
import reader.episode.EpisodeScheduler;
import recycler.types.TypesAdapter;

/**
 * The comic reader opened by its link <scheme>://cartoons/watch/<content>/<episode> (the link that
 * history and downloads build): it loads the link's episode of the link's content into its list,
 * one row a page with the page's image requested from the stand-in, or for a locked episode its
 * unlock row with the data's price and its unlock panel (the price, the balance and recharge, which
 * with the balance short shows the coin purchase panel); when the link names no episode, it asks for the episode last
 * read in the local reading history. Its menu's Comments opens the comments of the part read now; in Dark mode the
 * comment row under the menu shows its field's hint uncut and typed words on the field's ground. Its pictures draw; the gap after
 * a part's pages, scrolled into view, has the reader ask for the next part, read from its top, and the pages read are
 * kept in the history. A reader who chose Right to left page mode earlier turns its pages by swipes to the right (to the
 * left back), its pictures drawn, to the episode's end, whose Add to library adds the comic.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonReadJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest.startFresh();
    }

    /** Opens the link as the app does and waits until the reader has asked for an episode. */
    static EpisodeScheduler<?> open(String link) {
        Intent intent = Pages.open(link);
        CartoonReadActivity page = Robolectric.buildActivity(CartoonReadActivity.class, intent).setup().get();
        EpisodeScheduler<?> episodes = page.getReaderManager().getRepository();
        // Offline the request fails: the reader keeps the failed episode as the one to reload.
        Pages.waitFor(() -> episodes.getLockOrErrorEpisodeId() != 0);
        assertFalse(page.isFinishing());
        return episodes;
    }

    static String asked(EpisodeScheduler<?> episodes) {
        List<? extends EpisodeModuleLoader<?>> loaders = episodes.getLoader().getEpisodeLoaders();
        StringBuilder s = new StringBuilder();
        for (EpisodeModuleLoader<?> l : loaders) s.append(l.getContentId()).append('/').append(l.getEpisodeId()).append(' ');
        return s.toString().trim();
    }

    /** The comic reader opened by its link, once its list holds rows. */
    static CartoonReadActivity openPage(String link) {
        CartoonReadActivity page = Robolectric.buildActivity(CartoonReadActivity.class, Pages.open(link)).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Pages.waitFor(() -> list.getChildCount() > 0));
        return page;
    }

    @Test
    public void theLinksEpisodeImagesAreLoadedIntoTheList() throws Exception {
        // api/cartoons/pictures@id=1031.json: two pages, files/comic-1031-1.png and -2.png
        CartoonReadActivity page = openPage("novelease://cartoons/watch/103/1031");
        RecyclerView list = page.findViewById(R.id.recycler_view);

        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/cartoons/pictures definition=") && l.contains(" id=1031 ")));
        assertEquals(2, ((TypesAdapter) list.getAdapter()).getItems().stream().filter(i -> i instanceof EpisodeContentItem).count());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.aq0)).getText().toString());
            SimpleDraweeView image = row.findViewById(R.id.aq1);
            assertTrue(image.getWidth() == list.getWidth() && image.getHeight() == list.getWidth() * 240 / 180);
            // the page's image request, to the stand-in's file
            assertTrue(String.valueOf(image.getController()).contains(api.server().url() + "/files/comic-1031-" + (i + 1) + ".png"));
        }
        assertEquals("Episode 1: The Map", page.getReaderManager().getEpisodeLive().getValue().episodeTitle);

        // A tap in the middle of the page shows the reader's menu, whose Comments opens the
        // episode's comments by the link that the reader builds; they list the episode's comment
        // from the stand-in.
        View comments = page.findViewById(R.id.cartoon_comment_wrapper);
        FictionReadSettingsJobTest.tap(list, list.getWidth() / 2f, list.getHeight() / 2f);
        int[] at = new int[2];
        assertTrue(Pages.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            comments.getLocationOnScreen(at);
            return comments.isShown() && comments.getHeight() > 0 && at[1] + comments.getHeight() <= page.getWindow().getDecorView().getHeight();
        }));
        // Touched, its Episodes lists the episodes (the panel's theme is set without a crash), its
        // Like likes the episode (api/content/like@episode_id=1031.json) and its Settings shows the
        // settings sheet at the page's bottom, which a touch above it closes and one more touch
        // on Settings opens again.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.cartoon_rl_episode));
        assertTrue(Pages.waitFor(() -> Screen.texts(page.findViewById(R.id.agx)).contains("Episode 2: The Cave")));
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.cartoon_tv_like));
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/content/like") && l.contains(" episode_id=1031 "))));
        assertTrue(Pages.waitFor(() -> "Liked".equals(((TextView) page.findViewById(R.id.cartoon_tv_like)).getText().toString())));
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.cartoon_share_wrapper));
        View sheet = (View) page.findViewById(R.id.read_setting_hd_text).getParent();
        sheet.getLocationOnScreen(at);
        assertEquals(page.getWindow().getDecorView().getHeight(), at[1] + sheet.getHeight());
        FictionReadSettingsJobTest.tap(page.getWindow().getDecorView(), list.getWidth() / 2f, at[1] / 2f);
        assertEquals(null, page.findViewById(R.id.read_setting_hd_text));
        Pages.freshTap();
        // A finger's next touch comes past Settings' own 500 ms guard (app/dialog4/ViewExtensionsKt.kt:95).
        Thread.sleep(500);
        GenreDetailJobTest.touch(page.findViewById(R.id.cartoon_share_wrapper));
        assertTrue(page.findViewById(R.id.read_setting_hd_text).isShown());
        FictionReadSettingsJobTest.tap(page.getWindow().getDecorView(), list.getWidth() / 2f, at[1] / 2f);
        Pages.freshTap();
        GenreDetailJobTest.touch(comments);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsOfEpisodeActivity.class.getName(), page.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals("1031", opened.getData().getQueryParameter("episodeId"));
        CommentsOfEpisodeActivity episodeComments = Robolectric.buildActivity(CommentsOfEpisodeActivity.class, opened).setup().get();
        List<String> expected = List.of("Ines Calder", "That map on the last page! Who drew it?");
        List<String> shown = Screen.waitForTexts(episodeComments.findViewById(R.id.b6e), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));

        // Back in the reader, its settings' "Right to left" (the episode's data has
        // horizontal_slip_mode 1), touched, is kept for the next opening and turns the strip into
        // side-by-side pages.
        Pages.freshTap();
        Thread.sleep(500); // past Settings' 500 ms guard, as above
        GenreDetailJobTest.touch(page.findViewById(R.id.cartoon_share_wrapper));
        GenreDetailJobTest.touch(page.findViewById(R.id.read_setting_mode_manga_btn));
        assertEquals("Manga", PrefsUtil.getString(page, "SP_KEY_READ_MODE"));
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.d4_) != null && page.findViewById(R.id.d4_).isShown()));
        // Then "Left to right", touched, turns them the other way: with the sheet and the mode's guide closed by
        // touches, a swipe to the right (before the first page) stays, and one to the left turns to the first picture.
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.read_setting_mode_normal_btn));
        View window = page.getWindow().getDecorView();
        FictionReadSettingsJobTest.tap(window, window.getWidth() / 2f, at[1] / 2f);
        FictionReadSettingsJobTest.tap(window, window.getWidth() / 2f, window.getHeight() / 2f);
        Screen.drag(window, window.getWidth() * 0.1f, window.getHeight() / 2f, window.getWidth() * 0.8f, window.getHeight() / 2f);
        Screen.drag(window, window.getWidth() * 0.8f, window.getHeight() / 2f, window.getWidth() * 0.1f, window.getHeight() / 2f);
        assertTrue(Screen.frames(() -> page.findViewById(R.id.aq1) != null && Screen.whole(page.findViewById(R.id.aq1))));
        // The read progress names that first picture (page 0), not the episode's page count.
        assertEquals(0, page.getReaderManager().getHistoryHelper().getPending().getPage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPartDrawsItsPicturesAndAtItsEndTheNextFollowsWithTheReadKept() throws Exception {
        PrefsUtil.putBoolean("isDarkMode", true); // as Settings stores it
        StickerRepository.fetchStickerPackages(); // kept, as a comment page fetches them: the row shows Emoji
        assertTrue(Pages.waitFor(() -> StickerRepository.loadExpressions() != null));
        // api/cartoons/pictures@id=1431..1433.json: comic 143's three free parts, two pages each.
        CartoonReadActivity page = openPage("novelease://cartoons/watch/143/1431");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The first page's picture, drawn once its fade-in (300 ms, run by the draws) is over.
        SimpleDraweeView image = list.getChildAt(0).findViewById(R.id.aq1);
        assertTrue(Pages.waitFor(() -> image.getHierarchy().hasImage()));
        assertDrawsThePicture(list, image.getWidth() / 2, image.getHeight() / 2);

        // Scrolled to its end, the part's gap asks for the next part, which is read from its top
        // (swapped in at the old offset, its own end gap was in view and the part after followed).
        TypesAdapter rows = (TypesAdapter) list.getAdapter();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(Screen.frames(() -> {
            if (rows.getItemCount() > 0 && rows.getItem(0) instanceof EpisodeContentItem
                    && ((EpisodeContentItem) rows.getItem(0)).getEpisodeId() == 1432) return true;
            list.smoothScrollBy(0, 300);
            return false;
        }));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/cartoons/pictures definition=") && l.contains(" id=1432 ")));
        Screen.frames(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && layout.findFirstVisibleItemPosition() == 0);
        Pages.idleFor(1000);
        assertEquals(0, layout.findFirstVisibleItemPosition());
        assertEquals(1432, page.getReaderManager().getReadStats().getCurrentIndex());
        assertFalse(api.log().stream().anyMatch(l -> l.contains(" id=1433 ")));
        // Read on a little, the pages read are kept: the history names part 1432.
        list.smoothScrollBy(0, 200);
        assertTrue(Screen.frames(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && list.computeVerticalScrollOffset() > 0));
        ExecutorService io = Executors.newSingleThreadExecutor();
        assertTrue(Pages.waitFor(() -> {
            try {
                return io.submit(() -> HistoryDao.getHistory(143)).get() != null
                        && io.submit(() -> HistoryDao.getHistory(143).lastReadEpisodeId).get() == 1432;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        io.shutdown();

        // The menu's Comments, touched, opens the comments of the part read now.
        FictionReadSettingsJobTest.tap(list, list.getWidth() / 2f, list.getHeight() / 2f);
        View comments = page.findViewById(R.id.cartoon_comment_wrapper);
        assertTrue(Pages.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return comments.isShown() && comments.getHeight() > 0;
        }));
        // In Dark mode the comment row under the menu shows its field's hint, and the words typed
        // in it, on the field's ground.
        EditText field = page.findViewById(R.id.wf);
        assertTrue(Screen.frames(() -> Screen.whole(field)));
        assertTrue(contrastOnItsGround(field, field.getCurrentHintTextColor()) >= 4.5);
        Pages.freshTap();
        GenreDetailJobTest.touch(field);
        // Touched, beside Emoji and Cancel, the field's hint is not cut: the height that its lines
        // ask for at the field's width is no more than the field is drawn, inside the window.
        int asks = Screen.asked(field);
        assertTrue(field.getHint() + " asks " + asks + " px, drawn " + field.getHeight(),
                asks <= field.getHeight() && Screen.whole(field) && Screen.whole(page.findViewById(R.id.ae0)));
        field.setText("Dark row check.");
        double typed = contrastOnItsGround(field, field.getCurrentTextColor());
        assertTrue("typed words " + typed + ":1 on the field", typed >= 4.5);
        PrefsUtil.putBoolean("isDarkMode", false);
        ValueStore.put2("expressions", null); // the next test's process starts without them
        Pages.freshTap();
        GenreDetailJobTest.touch(comments);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsOfEpisodeActivity.class.getName(), page.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals("1432", opened.getData().getQueryParameter("episodeId"));
    }

    /** The contrast of words of this colour with the ground drawn at the field's top end corner, the window drawn. */
    public static double contrastOnItsGround(TextView field, int words) {
        View window = field.getRootView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        field.getLocationInWindow(at);
        return ColorUtils.calculateContrast(words, drawn.getPixel(at[0] + field.getWidth() - 1, at[1]));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLockedEpisodeShowsItsUnlockRowWithTheDataPrice() {
        // api/cartoons/pictures@id=1032.json: price 30, no pages; api/content/unlockInfo@episode_id=1032.json
        CartoonReadActivity page = openPage("novelease://cartoons/watch/103/1032");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        TypesAdapter rows = (TypesAdapter) list.getAdapter();

        UnlockItem unlock = (UnlockItem) rows.getItem(0);
        assertEquals(1032, unlock.getData().episodeId);
        assertEquals(30, unlock.getData().price);
        assertEquals(ReaderBlockState.LockOrError, page.getReaderManager().getReadStats().getState());
        UnlockViewModel unlocks = ActivityViewModels.INSTANCE.getVM(page, UnlockViewModel.class);
        assertTrue(Pages.waitFor(() -> unlocks.unlockInfo.getValue() != null));
        UnlockConfigResponse.UnlockItem item = unlocks.unlockInfo.getValue().data.unlockWays.get(0).items.get(0);
        assertEquals(30, item.actualTotalPrice);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/unlockInfo content_id=103 episode_id=1032 ")));

        // The row's unlock panel (added a moment after the row shows: the main looper's clock runs
        // on): the coins way with the price and, the balance being 0, recharge (nothing is bought).
        // Its texts are the page's own, beside its episode list (whose rows hold views of the same ids).
        View panel = list.getChildAt(0).findViewById(R.id.d17);
        assertTrue(Pages.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return panel.findViewById(R.id.rv_episodes) != null && "To pay: 30 coins".equals(text(panel, R.id.tv_need_to_pay));
        }));
        assertEquals("Balance: 0 coins", text(panel, R.id.tv_coins_balance));
        assertEquals("30 coins", text(panel, R.id.tv_original_price));
        TextView submit = own(panel, R.id.tv_submit);
        assertEquals("Recharge", submit.getText().toString());
        assertTrue(submit.isShown() && submit.getHeight() > 0);

        // Recharge with the balance short buys nothing and shows the coin purchase panel (its
        // recharge button) in the row's unlock page.
        Pages.freshTap();
        submit.performClick();
        assertTrue(Pages.waitFor(() -> {
            TextView pay = panel.findViewById(R.id.vp);
            return pay != null && pay.isShown() && pay.getHeight() > 0 && "Recharge".equals(pay.getText().toString());
        }));
        assertFalse(api.log().stream().anyMatch(l -> l.contains("/api/content/batchUnlockWithCoins")));
    }

    /** The view of this id among the unlock page's own views (beside its episode list). */
    static <V extends View> V own(View panel, int id) {
        ViewGroup column = (ViewGroup) panel.findViewById(R.id.rv_episodes).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i).getId() == id) return (V) column.getChildAt(i);
        }
        return null;
    }

    static String text(View panel, int id) {
        return ((TextView) own(panel, id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inPageModeSwipesTurnToThePicturesAndTheEpisodesEndWhoseAddToLibraryAddsIt() throws Exception {
        // A reader who chose "Right to left" earlier: the reader opens as pages, its guide over them,
        // once its episode has come.
        PrefsUtil.putString(Pages.app(), "SP_KEY_READ_MODE", "Manga");
        CartoonReadActivity page = Robolectric.buildActivity(CartoonReadActivity.class, Pages.open("novelease://cartoons/watch/103/1031")).setup().get();
        View window = page.getWindow().getDecorView();
        assertTrue(Pages.waitFor(() -> Screen.texts(window).containsAll(List.of("Right to left", "Episode 1: The Map")) && page.findViewById(R.id.d4_) != null));
        View pager = page.findViewById(R.id.d4_);
        // A touch closes the guide; a swipe to the right turns to the first picture, which fills the page and draws.
        FictionReadSettingsJobTest.tap(window, window.getWidth() / 2f, window.getHeight() / 2f);
        Screen.drag(window, window.getWidth() * 0.1f, window.getHeight() / 2f, window.getWidth() * 0.8f, window.getHeight() / 2f);
        assertTrue(Screen.frames(() -> {
            SimpleDraweeView image = page.findViewById(R.id.aq1);
            return image != null && image.getHierarchy().hasImage() && Screen.whole(image);
        }));
        View picture = (View) page.findViewById(R.id.ah2).getParent();
        assertEquals(pager.getWidth() + "x" + pager.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        assertDrawsThePicture(pager, pager.getWidth() / 2, page.findViewById(R.id.ah2).getHeight() / 2);
        // A swipe to the left goes back to the page before the pictures, with its follow mark.
        Screen.drag(window, window.getWidth() * 0.8f, window.getHeight() / 2f, window.getWidth() * 0.1f, window.getHeight() / 2f);
        assertTrue(Screen.frames(() -> page.findViewById(R.id.ana) != null && Screen.whole(page.findViewById(R.id.ana))));
        // Swiped on past the pictures, the episode's end shows its row, whose "Add to library", touched,
        // adds the comic: the word turns to "In library" and the library count goes up.
        assertTrue(Screen.frames(() -> {
            View row = Screen.row(window, "Add to library");
            if (row != null && Screen.whole(row.findViewById(R.id.aes))) return true;
            Screen.drag(window, window.getWidth() * 0.1f, window.getHeight() / 2f, window.getWidth() * 0.8f, window.getHeight() / 2f);
            return false;
        }));
        View library = (View) Screen.row(window, "Add to library").findViewById(R.id.aes).getParent();
        Pages.freshTap();
        GenreDetailJobTest.touch(library.findViewById(R.id.aes));
        assertEquals("In library", ((TextView) library.findViewById(R.id.aes)).getText().toString());
        assertEquals("1", ((TextView) library.findViewById(R.id.cjt)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inPageModeAnEmojiTouchedAtTheEpisodesEndLikesTheEpisodeAndTheReaderGoesOn() {
        // A reader who chose "Left to right" earlier: swipes to the left turn the pages on.
        PrefsUtil.putString(Pages.app(), "SP_KEY_READ_MODE", "Normal");
        CartoonReadActivity page = Robolectric.buildActivity(CartoonReadActivity.class, Pages.open("novelease://cartoons/watch/103/1031")).setup().get();
        View window = page.getWindow().getDecorView();
        assertTrue(Pages.waitFor(() -> Screen.texts(window).contains("Episode 1: The Map") && page.findViewById(R.id.d4_) != null));
        FictionReadSettingsJobTest.tap(window, window.getWidth() / 2f, window.getHeight() / 2f);
        // The episode's end shows the emojis of api/content/likeEmojiConfig.json with their counts.
        assertTrue(Screen.frames(() -> {
            View row = Screen.row(window, "Add to library");
            if (row != null && Screen.whole(row.findViewById(R.id.a_2))) return true;
            Screen.drag(window, window.getWidth() * 0.8f, window.getHeight() / 2f, window.getWidth() * 0.1f, window.getHeight() / 2f);
            return false;
        }));
        View row = Screen.row(window, "Add to library");
        assertEquals("12", ((TextView) row.findViewById(R.id.a_3)).getText().toString());
        // The first emoji, touched, likes the episode with it: its count and the like's word and count change, and the reader goes on.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        Pages.freshTap();
        GenreDetailJobTest.touch(row.findViewById(R.id.a_2));
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/content/like") && l.contains(" episode_id=1031 "))));
        Pages.waitFor(() -> !crashes.isEmpty() || "Love it".equals(((TextView) row.findViewById(R.id.b5g)).getText().toString()));
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
        assertEquals("13", ((TextView) row.findViewById(R.id.a_3)).getText().toString());
        assertEquals("Love it", ((TextView) row.findViewById(R.id.b5g)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.ckx)).getText().toString());
        assertFalse(page.isFinishing());
    }

    /** That view, drawn once its picture's fade-in (300 ms, run by the draws) is over, shows at x, y the picture file's middle colour. */
    private static void assertDrawsThePicture(View view, int x, int y) throws java.io.IOException {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        view.draw(new Canvas(drawn));
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Path.of("stubs/server/data/files/comic-1031-1.png"));
        Bitmap file = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(Integer.toHexString(file.getPixel(90, 120)), Integer.toHexString(drawn.getPixel(x, y)));
    }

    @Test
    public void withoutAnEpisodeTheReaderResumesTheLastReadOne() {
        HistoryDao.recordRead(Pages.app(), 12, 1, "Sea Tale", "", 56, "Ep 5", 0, 5, 10, 3, 10, false);
        shadowOf(Looper.getMainLooper()).idle();

        EpisodeScheduler<?> episodes = open("novelease://cartoons/watch/12");

        assertEquals("12/56", asked(episodes));
        assertEquals(5, episodes.getInitialOffset()); // the last read episode's weight
    }
}
