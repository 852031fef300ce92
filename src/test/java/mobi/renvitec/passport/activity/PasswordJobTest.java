package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import app.nav.Pages;
import com.toon.novel.ease.R;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

    /**
     * Setting a password (account security's link): two different entries are refused; matching
     * ones are sent, and offline the loading view goes and the failure is told.
     */
    @Test
    public void passwordSettingChecksTheEntriesAndReportsAFailedSave() {
        PasswordSettingActivity page = Robolectric.buildActivity(PasswordSettingActivity.class,
                Pages.open("novelease://password-setting")).setup().get();
        page.newEditText.setText("secret1");
        page.confirmEditText.setText("secret2");
        page.findViewById(R.id.xr).performClick();
        assertEquals(page.getString(R.string.atw), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.pageLoading.getVisibility());

        page.confirmEditText.setText("secret1");
        Pages.idleFor(600);
        page.findViewById(R.id.xr).performClick();
        assertEquals(View.VISIBLE, page.pageLoading.getVisibility());
        assertTrue(Pages.waitFor(() -> page.pageLoading.getVisibility() == View.GONE));
        assertEquals(page.getString(R.string.atn), ShadowToast.getTextOfLatestToast());
    }

    /** Changing the password starts on the old-password step, which asks for the old one first. */
    @Test
    public void passwordChangeAsksForTheCurrentPasswordFirst() {
        PasswordChangeWithEmailActivity page = Robolectric.buildActivity(
                PasswordChangeWithEmailActivity.class, Pages.open("novelease://password-change"))
                .setup().get();
        ViewPager2 steps = page.findViewById(R.id.d3r);
        assertEquals(0, steps.getCurrentItem());
        Pages.idleFor(100);
        View step = page.getSupportFragmentManager().getFragments().get(0).requireView();
        ((EditText) step.findViewById(R.id.bgm)).setText("secret1");
        ((EditText) step.findViewById(R.id.xu)).setText("secret1");
        step.findViewById(R.id.xr).performClick();
        assertEquals(page.getString(R.string.att), ShadowToast.getTextOfLatestToast());
    }

    /** The binding notice (account security's link) tells the days left from its link. */
    @Test
    public void bindingDescriptionTellsTheDaysLeft() {
        EmailBindingDescriptionActivity page = Robolectric.buildActivity(
                EmailBindingDescriptionActivity.class,
                Pages.open("novelease://email-binding-description?daysRemain=12")).setup().get();
        assertEquals(page.getString(R.string.a2x, 12),
                ((android.widget.TextView) page.findViewById(R.id.b5o)).getText().toString());
    }

    /**
     * Email verification shows the address masked; an empty code is refused; asking for a code
     * disables the button while it counts down.
     */
    @Test
    public void emailVerifyRefusesAnEmptyCodeAndCountsDownAfterSending() {
        EmailVerifyActivity page = Robolectric.buildActivity(EmailVerifyActivity.class,
                Pages.open("novelease://email-verify?email=anna.lee%40example.com")).setup().get();
        assertEquals("an**ee@example.com",
                ((android.widget.TextView) page.findViewById(R.id.a9z)).getText().toString());
        assertEquals(page.getString(R.string.a7n),
                ((android.widget.TextView) page.findViewById(R.id.xr)).getText().toString());
        GenreDetailJobTest.touch(page.findViewById(R.id.xr));
        assertEquals(page.getString(R.string.a39), ShadowToast.getTextOfLatestToast());
        View getCode = page.findViewById(R.id.ajk);
        Pages.freshTap();
        GenreDetailJobTest.touch(getCode);
        assertEquals(false, getCode.isEnabled());
    }
}
