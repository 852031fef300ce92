package mobi.renvitec.contentdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.function.detail.models.CharacterListResult;
import app.detail.CharacterList;
import app.detail.CharactersAdapter;
import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacterListJobTest {

    /**
     * "View more" under a work's characters opens that work's character list; offline it stays
     * empty without an unhandled error, and back closes it.
     */
    @Test
    public void viewMoreOpensTheWorksCharacters() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        Intent intent = Pages.open(c -> {
            CharactersAdapter block = new CharactersAdapter();
            RecyclerView.ViewHolder row = block.onCreateViewHolder(new FrameLayout(c), 0);
            block.bindItem(row, new CharacterList(List.of(new CharacterListResult.Character()), 12));
            row.itemView.findViewById(R.id.b7p).performClick();
        });
        CharacterListActivity page = Robolectric.buildActivity(CharacterListActivity.class, intent).setup().get();
        assertEquals(12, page.getViewModel().getPageIndex());
        Pages.idleFor(2000);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.bsh)).getAdapter().getItemCount());
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
        ((NavBarWrapper) page.findViewById(R.id.bfz)).getBack().performClick();
        assertTrue(page.isFinishing());
    }
}
