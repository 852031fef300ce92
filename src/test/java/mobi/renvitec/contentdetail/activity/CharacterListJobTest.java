package mobi.renvitec.contentdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.function.detail.models.CharacterListResult;
import app.detail.CharacterList;
import app.detail.CharactersAdapter;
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

@RunWith(RobolectricTestRunner.class)
public class CharacterListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * "View more" under a work's characters opens that work's character list, which lists the
     * characters from the API with their descriptions; back closes it.
     */
    @Test
    public void viewMoreOpensTheWorksCharacters() {
        Intent intent = Pages.open(c -> {
            CharactersAdapter block = new CharactersAdapter();
            RecyclerView.ViewHolder row = block.onCreateViewHolder(new FrameLayout(c), 0);
            block.bindItem(row, new CharacterList(List.of(new CharacterListResult.Character()), 101));
            row.itemView.findViewById(R.id.b7p).performClick();
        });
        CharacterListActivity page = Robolectric.buildActivity(CharacterListActivity.class, intent).setup().get();
        assertEquals(101, page.getViewModel().getPageIndex());
        List<String> expected = List.of("Edwin Hale", "The night watchman", "Nora Quill", "The lamplighter's daughter");
        List<String> shown = Screen.waitForTexts(page.findViewById(R.id.bsh), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        ((NavBarWrapper) page.findViewById(R.id.bfz)).getBack().performClick();
        assertTrue(page.isFinishing());
    }
}
