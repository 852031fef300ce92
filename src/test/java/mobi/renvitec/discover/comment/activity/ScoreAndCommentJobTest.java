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
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

@RunWith(RobolectricTestRunner.class)
public class ScoreAndCommentJobTest {

    private static ScoreAndCommentActivity openScorePage() {
        return Robolectric.buildActivity(ScoreAndCommentActivity.class,
                Pages.open("novelease://score?contentId=5")).setup().get();
    }

    /**
     * The first-score guide, touched, goes away; touching the third star fills stars one to three
     * (drawn in the chosen colour) and names that score in the title.
     */
    @Test
    public void thirdStarScoresThree() {
        ScoreAndCommentActivity page = openScorePage();
        assertEquals(5, page.getContentId());
        Pages.freshTap();
        GenreDetailJobTest.touch(page.commentGuideView);
        assertFalse(page.commentGuideView.isShown());
        GenreDetailJobTest.touch(page.findViewById(R.id.c5j));
        assertTrue(page.star3.isSelected());
        assertFalse(page.star4.isSelected());
        TextView third = (TextView) page.star3;
        TextView fourth = (TextView) page.star4;
        assertEquals(page.getString(R.string.ag_), third.getText().toString());
        assertNotEquals(fourth.getCurrentTextColor(), third.getCurrentTextColor());
        assertEquals(page.getString(R.string.b4o), ((TextView) page.findViewById(R.id.byt)).getText().toString());
    }

    /**
     * Words without a score are refused locally with a toast; a score with blank words (blank
     * text counts as none) leaves Submit off; Back leaves.
     */
    @Test
    public void scoreWithoutWordsIsNotSent() {
        ScoreAndCommentActivity page = openScorePage();
        page.commentEditText.setText("Lovely");
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.c7u));
        assertEquals(page.getString(R.string.b4l), ShadowToast.getTextOfLatestToast());
        page.commentEditText.setText("   ");
        GenreDetailJobTest.touch(page.findViewById(R.id.c5l));
        assertFalse(page.findViewById(R.id.c7u).isEnabled());
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.qn));
        assertTrue(page.isFinishing());
    }
}
