package mobi.renvitec.contentdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.nav.Pages;

/** The content detail page, opened by the link a content card opens, shows the work from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContentDetailActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void aCardLinkOpensTheWorksDetailWithItsInfoTagsCharactersFansAndEpisodes() {
        Intent next = Pages.open("novelease://contents/detail/101");
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class, next).setup().get();
        assertEquals(101, page.getViewModel().contentId);
        View root = page.getWindow().getDecorView();
        List<String> info = List.of("The Lantern Keeper", "Mira Vale", "Fantasy", "9.1", "120 ratings", "#Magic", "#Mystery",
                "A night watchman finds that the lanterns of his harbour town keep the memories of those who lit them.");
        frames(() -> shownTexts(root).containsAll(info));
        assertTrue(shownTexts(root).toString(), shownTexts(root).containsAll(info));

        // Further down the details tab: the fans ranking, the characters.
        List<String> below = List.of("Fans: Lantern Friends", "Edwin Hale", "Nora Quill");
        List<String> seen = seenWhileScrolling(page.findViewById(R.id.pageRecycler), below);
        assertTrue(seen.toString(), seen.containsAll(below));

        TabLayout tabs = page.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        frames(() -> page.findViewById(R.id.episodeList) != null);
        List<String> episodes = List.of("1. Chapter 1: The First Flame", "2. Chapter 2: Harbour Fog");
        seen = seenWhileScrolling(page.findViewById(R.id.episodeList), episodes);
        assertTrue(seen.toString(), seen.containsAll(episodes));
    }

    /** The texts shown in a list while it scrolls down, until they hold the expected ones. */
    static List<String> seenWhileScrolling(RecyclerView list, List<String> expected) {
        List<String> seen = new ArrayList<>();
        frames(() -> {
            seen.addAll(shownTexts(list));
            list.scrollBy(0, 100);
            return seen.containsAll(expected);
        });
        return seen;
    }

    /** Runs the main looper, frames included (a list lays out its rows on a frame), until done holds. */
    static void frames(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(30); } catch (InterruptedException e) { return; }
        }
    }

    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
