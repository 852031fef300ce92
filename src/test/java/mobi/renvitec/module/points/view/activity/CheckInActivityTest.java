package mobi.renvitec.module.points.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.UserManager;
import app.nav.DeepLink;
import app.nav.Screen;
import mobi.renvitec.passport.activity.NewLoginActivity;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import listeners.DailyWelfareDialog;
import mobi.renvitec.module.points.view.CheckInFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The check-in page (novelease://checkin): the week and the coupons from the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /** Lets the page's requests answer and its delayed steps (the check-in 1.5 s after loading) run. */
    static void awaitWithClock(BooleanSupplier done) {
        // At most 100 rounds, each moving the main looper's clock 100 ms and sleeping 50 ms of
        // real time so answers from other threads can arrive, which gives up to 10 s of page time;
        // if done never holds it returns without failing and the assertions after it report.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signedInSeesTheWeekAndIsCheckedInWithTheDaysReward() {
        CheckInActivity page = DeepLink.open(CheckInActivity.class, "novelease://checkin");
        // Assumes the check-in fragment is the activity's first fragment; the cast fails
        // otherwise.
        CheckInFragment checkIn = (CheckInFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The fragment at R.id.sg is the daily welfare dialog read below, so its presence means
        // the delayed check-in has run.
        awaitWithClock(() -> checkIn.getChildFragmentManager().findFragmentById(R.id.sg) != null);

        assertEquals("2 days", checkIn.binding.checkInLay.continuousDays.getText().toString());
        assertEquals("Check in 7 days in a row for a bonus", checkIn.binding.checkInLay.checkInDesc.getText().toString());
        RecyclerView days = checkIn.binding.checkInLay.recyclerView;
        assertEquals(7, days.getAdapter().getItemCount());
        // Child index 2 is the third row laid out, Day 3, whose +15 matches the dialog's 15 points
        // for day 3.
        assertEquals("Day 3", ((TextView) days.getChildAt(2).findViewById(R.id.ciu)).getText().toString());
        assertEquals("+15", ((TextView) days.getChildAt(2).findViewById(R.id.cnk)).getText().toString());
        assertEquals("Free reads today", checkIn.binding.couponWorksLay.titleText.getText().toString());
        assertEquals("Claim", checkIn.binding.couponLay.timeCard2.descriptionText.getText().toString());
        // The banner's image (none in the data) draws at rest with no ground over it.
        assertTrue(Screen.light(Screen.middle(checkIn.binding.checkInLay.checkInBanner)));

        // Today's award (303) was claimed at the stand-in, and the dialog shows its reward.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/gashapon/openWelfare") && l.contains(" id=303")));
        DailyWelfareDialog dialog = (DailyWelfareDialog) checkIn.getChildFragmentManager().findFragmentById(R.id.sg);
        assertEquals("Checked in 3 days, you got 15 points", dialog.binding.contentTv.getText().toString());
        assertEquals("15 points for day 3", ((TextView) dialog.binding.rewardRv.getChildAt(0).findViewById(R.id.k3)).getText().toString());
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void signedOutAsksToLogInAndLogInOpensSignIn() {
        // Clearing the session before the link opens is what gives this test its signed-out page.
        UserManager.clearSession();
        CheckInActivity page = DeepLink.open(CheckInActivity.class, "novelease://checkin");
        CheckInFragment checkIn = (CheckInFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Log in to claim daily welfare", checkIn.binding.checkInLay.tvWelfareTitle.getText().toString());
        assertEquals(View.GONE, checkIn.binding.checkInLay.checkDays.getVisibility());
        assertEquals(View.VISIBLE, checkIn.binding.checkInLay.tvLogin.getVisibility());

        // The click should start the login screen, which the next line looks for.
        checkIn.binding.checkInLay.tvLogin.performClick();
        DeepLink.started(NewLoginActivity.class);
    }
}
