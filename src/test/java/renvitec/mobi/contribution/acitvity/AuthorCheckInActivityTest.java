/*
 * Opens the author check-in page against ApiStandIn with a signed-in reader and waits for the
 * update-day text to read 12. It then checks that the content view shows, that R.id.bki is gone,
 * and that an authorCheckin GET with a month parameter was logged.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.DeepLink;

/**
 * The author check-in calendar: this month's writing days from the stand-in (the 1st and 2nd) and
 * the author's update days.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorCheckInActivityTest {

    /**
     * A ClassRule, so one ApiStandIn lasts for the whole class and its log collects the requests
     * of every test in it.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void showsTheMonthsWritingDaysFromTheStandIn() {
        AuthorCheckInActivity page = Robolectric.buildActivity(AuthorCheckInActivity.class).setup().get();
        TextView updateDays = page.findViewById(R.id.update_days_tv);
        DeepLink.await(() -> "12".equals(updateDays.getText().toString()));
        assertEquals("12", updateDays.getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().contentView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bki).getVisibility());
        // The match uses the method and path prefix plus any month value, so the check does not
        // depend on which month the test runs in.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/contribution/authorCheckin ") && l.contains(" month=")));
    }
}
