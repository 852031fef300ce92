/*
 * Opens work 135's detail page, checks that its character slot places the tag below the name and
 * the likes to the right, then follows "View more" to the character list and closes it with the
 * nav bar's back. The intent the detail page asked to start is fed into a second built activity,
 * so the list page learns the work only through that intent.
 */
package mobi.renvitec.contentdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CharacterListJobTest {

    /**
     * As a JUnit class rule, this one instance serves every test in the class, set up before the
     * first test and torn down after the last.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A work's characters (api/v2/novel/fictions/characterList@content_id=135.json) on its page:
     * each one's name, its tag below the name and its likes at the row's end; "View more" opens
     * the work's character list with their descriptions; back closes it.
     */
    @Test
    public void theWorksCharactersShowAndViewMoreListsThem() {
        ContentDetailActivity work = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/135")).setup().get();
        RecyclerView details = work.findViewById(R.id.pageRecycler);
        // The returned list is ignored here; the scrolling lays out the character slot so that the
        // lookups below find it.
        Screen.seenWhileScrolling(details, List.of("Maren Holt", "Stubborn", "Old Teodor"));
        View slot = work.findViewById(R.id.b86);
        assertNotNull(slot);
        View name = slot.findViewById(R.id.cxw);
        View tag = slot.findViewById(R.id.cnt);
        View likes = slot.findViewById(R.id.b5a);
        // getTop and getBottom are relative to each view's own parent, so this compares positions
        // only while name and tag share a parent.
        assertTrue(tag.getTop() >= name.getBottom());
        // The left edge of the likes view's parent is used, so the whole likes group, not only its
        // inner view, must start right of the name.
        assertTrue(((View) likes.getParent()).getLeft() >= name.getRight());
        assertTrue(work.findViewById(R.id.b87).getTop() >= slot.getBottom());

        Pages.freshTap();
        ((View) slot.getParent()).findViewById(R.id.b7p).performClick();
        // Robolectric records the start rather than running it, so the list page is built by hand
        // from this intent on the next line.
        Intent intent = shadowOf(work).getNextStartedActivity();
        CharacterListActivity page = Robolectric.buildActivity(CharacterListActivity.class, intent).setup().get();
        // 135 is the id from the detail link, so this shows the id travelled through the intent
        // into the list page's view model.
        assertEquals(135, page.getViewModel().getPageIndex());
        List<String> expected = List.of("Maren Holt", "The orchard keeper's granddaughter", "Old Teodor", "The ferryman who remembers the flood");
        List<String> shown = Screen.waitForTexts(page.findViewById(R.id.bsh), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        GenreDetailJobTest.touch(((NavBarWrapper) page.findViewById(R.id.bfz)).getBack());
        // isFinishing is true once finish has been called, so back must close the page itself.
        assertTrue(page.isFinishing());
    }
}
