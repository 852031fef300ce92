/*
 * Drives the email sign-up page, opened by its deep link, the way a user would: it types an email
 * and password, touches the submit view through the window, and checks toasts, started pages and
 * finishing.
 */
package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Email sign-up (novelease://email-sign-up, the sign-in page's sign-up link). */
@RunWith(RobolectricTestRunner.class)
public class EmailSignUpActivityTest {

    @Test
    public void refusesAShortPasswordAndOpensNothingWhenTheCodeCannotBeSent() {
        EmailSignUpActivity page = DeepLink.open(EmailSignUpActivity.class, "novelease://email-sign-up");
        ((TextView) page.findViewById(R.id.a9w)).setText("ann@example.com");
        ((TextView) page.findViewById(R.id.bl0)).setText("12345");
        // Five characters fails the length rule, so the refusal comes as a toast.
        GenreDetailJobTest.touch(page.findViewById(R.id.xr));
        assertEquals("The password must be at least 6 characters", ShadowToast.getTextOfLatestToast());

        ((TextView) page.findViewById(R.id.bl0)).setText("123456");
        // Six characters passes the length rule, so this touch goes on to request a code.
        GenreDetailJobTest.touch(page.findViewById(R.id.xr));
        // The code request fails: the page stays, and the registration page is not opened.
        DeepLink.settle();
        // Only the short-password toast has been counted, so the failed request added no toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // No page was started, so registration never opened.
        assertNull(shadowOf(DeepLink.app()).getNextStartedActivity());
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }
}
