package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreAndCommentJobTest {

    private static ScoreAndCommentActivity openScorePage() {
        return Robolectric.buildActivity(ScoreAndCommentActivity.class,
                Pages.open("novelease://score?contentId=5")).setup().get();
    }

    /** Tapping the third star fills stars one to three (drawn in the chosen colour) and names that score in the title. */
    @Test
    public void thirdStarScoresThree() {
        ScoreAndCommentActivity page = openScorePage();
        assertEquals(5, page.getContentId());
        page.findViewById(R.id.c5j).performClick();
        assertTrue(page.star3.isSelected());
        assertFalse(page.star4.isSelected());
        TextView third = (TextView) page.star3;
        TextView fourth = (TextView) page.star4;
        assertEquals(page.getString(R.string.ag_), third.getText().toString());
        assertNotEquals(fourth.getCurrentTextColor(), third.getCurrentTextColor());
        assertEquals(page.getString(R.string.b4o), ((TextView) page.findViewById(R.id.byt)).getText().toString());
    }

    /** A score without words (blank text counts as none) is refused locally with a toast. */
    @Test
    public void scoreWithoutWordsIsNotSent() {
        ScoreAndCommentActivity page = openScorePage();
        page.findViewById(R.id.c5l).performClick();
        page.commentEditText.setText("   ");
        page.findViewById(R.id.c7u).performClick();
        assertEquals(page.getString(R.string.b4l), ShadowToast.getTextOfLatestToast());
    }
}
