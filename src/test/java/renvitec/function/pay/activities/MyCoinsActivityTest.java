/*
 * Drives the my-coins page through DeepLink with a signed-in reader and ApiStandIn answering its
 * calls. The page loads coin histories from a start time and shows a range from a month back to
 * today. Its start date changes only through a confirmed DatePickerDialog, its records are
 * filtered by type through a popup, and its Recharge opens the pay page. Each test opens a fresh
 * page and checks views or the server's request log.
 */
package renvitec.function.pay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My coins (novelease://my-coins): the coin history of the last month and the way to recharge. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinsActivityTest {

    /**
     * One server serves the whole class, and its log is shared by every test; the SignedInReader
     * rule runs around each test.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /** The reader's coin records of the last month, from the stand-in: an episode unlocked for 30 coins. */
    @Test
    public void listsTheCoinRecordsOfTheLastMonth() {
        MyCoinsActivity page = DeepLink.open(MyCoinsActivity.class, "novelease://my-coins");
        // The amount view exists only once the records have loaded, so waiting on it keeps the
        // reads below from racing the request.
        DeepLink.await(() -> page.findViewById(R.id.z9) != null);
        assertEquals("Unlocked The Lantern Keeper episode 2", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("-30", ((TextView) page.findViewById(R.id.z9)).getText().toString());
        // Only that start_time is sent is checked, not its value.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/coins/histories ") && l.contains(" start_time=")));
        // Back is found by its text inside the nav bar view, and touching it must finish the page.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void showsTheLastMonthAndRechargeOpensThePayPage() {
        MyCoinsActivity page = DeepLink.open(MyCoinsActivity.class, "novelease://my-coins");
        // The expected texts use the same yyyy-MM-dd pattern with Locale.US digits, so they match
        // the page only if it formats dates the same way.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        assertEquals(day.format(c.getTime()), ((TextView) page.findViewById(R.id.a_g)).getText().toString());
        // Calendar.add clamps the day, so day 31 moved back into a 30-day month becomes day 30,
        // and the page's start date must agree.
        c.add(Calendar.MONTH, -1);
        assertEquals(day.format(c.getTime()), ((TextView) page.findViewById(R.id.ln)).getText().toString());

        TextView recharge = page.findViewById(R.id.bpy);
        assertEquals("Recharge", recharge.getText().toString());
        recharge.performClick();
        DeepLink.started(GeneralPayActivity.class);
    }

    @Test
    public void aNewStartDateIsTakenOnlyWhenConfirmed() {
        MyCoinsActivity page = DeepLink.open(MyCoinsActivity.class, "novelease://my-coins");
        TextView start = page.findViewById(R.id.ln);
        String before = start.getText().toString();

        // Tapping the start-date control opens the picker, and getLatestDialog takes the one just
        // shown.
        page.findViewById(R.id.lo).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(2026, Calendar.JANUARY, 5);
        // Cancelling after changing the picker's date must leave the shown start date as it was.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the click handling posted there before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, start.getText().toString());

        page.findViewById(R.id.lo).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(2026, Calendar.JANUARY, 5);
        // The same date, now confirmed with the positive button, must be written into the start
        // field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-01-05", start.getText().toString());
    }

    /** The type filter's choices drop up on a ground of their own over the records; one confirmed is the filter shown. */
    @Test
    public void theTypeFilterShowsItsChoicesOverTheRecords() {
        MyCoinsActivity page = DeepLink.open(MyCoinsActivity.class, "novelease://my-coins");
        DeepLink.await(() -> page.findViewById(R.id.z9) != null);
        // Touching the current filter, All, opens the choices in a PopupWindow.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.afk), "All"));
        PopupWindow popup = shadowOf(DeepLink.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Alpha 0xFF means the popup's own background is fully opaque, so the records cannot show
        // through the choices.
        assertEquals(0xFF, Color.alpha(((ColorDrawable) popup.getContentView().getBackground()).getColor()));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(popup.getContentView(), "Spent"));
        // Beside each choice's word is only its mark: filled for the touched one, outlined for the other.
        assertEquals(page.getString(R.string.mark_on), mark(popup, "Spent"));
        assertEquals(page.getString(R.string.mark_off), mark(popup, "All"));
        // Touching Spent only moves the mark; the filter label changes after Confirm.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(popup.getContentView(), "Confirm"));
        assertEquals("Spent", ((TextView) page.findViewById(R.id.afs)).getText().toString());
    }

    /**
     * Finds the choice's word, steps up to its row and reads the mark text beside it.
     */
    private static String mark(PopupWindow popup, String choice) {
        android.view.View row = (android.view.View) GenreDetailJobTest.textView(popup.getContentView(), choice).getParent();
        return ((TextView) row.findViewById(R.id.cn3)).getText().toString();
    }
}
