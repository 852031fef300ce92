/*
 * Runs the memo list, its detail page and the save in one flow, with ApiStandIn answering the
 * calls and SignedInReader giving a signed-in reader. The detail page is built from the intent the
 * list started, so the note it loads comes from the tapped row. The save is checked twice: the
 * detail must finish, and api.log() must hold the POST line with each field matched as a space-led
 * name=value piece.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The inspiration memo page: the author's notes from the stand-in (authorNotes/list); a tapped note
 * opens its detail, which loads it (authorNotes/detail), and the edited note is saved to the
 * stand-in (authorNotes/save), which closes the detail. The page's Back, a finger's size and touched
 * through the window, closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationMemoActivityTest {

    /**
     * A ClassRule keeps one ApiStandIn for the whole class, so the log is searched with anyMatch
     * for the wanted line rather than read by position.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void listsTheNotesAndSavesAnEditedOne() {
        InspirationMemoActivity page = Robolectric.buildActivity(InspirationMemoActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.as2);
        // Rows appear only after the list call answers, so the count is polled until it is exactly
        // 2.
        assertTrue(Pages.waitFor(() -> list.getChildCount() == 2));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("A storm at sea", ((TextView) first.itemView.findViewById(R.id.as6)).getText().toString());
        assertEquals("The keeper's name", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.as6)).getText().toString());

        first.itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once and used to
        // build the detail.
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        InspirationDetailActivity note = Robolectric.buildActivity(InspirationDetailActivity.class, open).setup().get();
        // The title fills only after the detail call returns, so it is waited for before the
        // content field is read.
        assertTrue(Pages.waitFor(() -> note.getBinding().inspirationTitleEt.getText().toString().equals("A storm at sea")));
        assertEquals("The lantern must stay lit through the storm.", note.getBinding().inspirationContentEt.getText().toString());

        note.getBinding().inspirationContentEt.setText("The lantern goes out at midnight.");
        Pages.freshTap();
        note.getBinding().inspirationSave.performClick();
        assertTrue(Pages.waitFor(note::isFinishing));
        // 601 must be the id sent for the first row tapped above. The content must equal the text
        // typed into the field, character for character.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/novel/authorNotes/save ")
                && l.contains(" id=601") && l.contains(" content=The lantern goes out at midnight.")));

        // Back is found by its text from the window's decor view, so the check does not rest on an
        // id. A null result means no view on the page shows that text, and the message says so.
        View back = GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Back");
        assertTrue("no Back on the page", back != null && back.isShown()
                && back.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        Pages.freshTap();
        GenreDetailJobTest.touch(back);
        assertTrue(page.isFinishing());
    }
}
