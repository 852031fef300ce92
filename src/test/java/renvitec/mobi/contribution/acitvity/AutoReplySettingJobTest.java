/*
 * Sets the auto-reply text directly and checks the count label and its color: six characters read
 * 6/100 in R.color.ow, and one hundred read 100/100 in R.color.q3.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The author's auto-reply setting: the message counts its length against 100 as the author types,
 * and turns to the warning color at the limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReplySettingJobTest {

    @Test
    public void typingCountsTheMessageAgainstItsLimit() {
        ContributionAuthorAutoReplySettingActivity page = Robolectric.buildActivity(
                ContributionAuthorAutoReplySettingActivity.class,
                new Intent(Pages.app(), ContributionAuthorAutoReplySettingActivity.class)).setup().get();

        page.editTextAutoReplyContent.setText("Thanks");
        assertEquals("6/100", page.tvWordCount.getText().toString());
        // Colors are compared as ints resolved from the page's own resources, so the check follows
        // whatever R.color.ow holds.
        assertEquals(page.getResources().getColor(R.color.ow), page.tvWordCount.getCurrentTextColor());

        // Exactly 100 characters, the limit itself, is the case that must already switch the color
        // to R.color.q3.
        page.editTextAutoReplyContent.setText("x".repeat(100));
        assertEquals("100/100", page.tvWordCount.getText().toString());
        assertEquals(page.getResources().getColor(R.color.q3), page.tvWordCount.getCurrentTextColor());
    }
}
