package renvitec.mobi.contribution.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An author's income page (nothing in the app opens it: no link names it): its title and Back, the
 * overview's labelled amounts and their introductions and, under the filter bar, the monthly bills
 * of the stand-in, which the work type tab filters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IncomeRecordJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void showsTheAmountsAndLoadsTheBills() {
        IncomeRecordActivityV2 page = Robolectric.buildActivity(IncomeRecordActivityV2.class,
                new Intent(Pages.app(), IncomeRecordActivityV2.class)).setup().get();
        TextView yesterday = page.getIncomeOverviewHelper().binding.tvYesterdayIncome;
        IncomeRecordFragment records = (IncomeRecordFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.income_record_container);
        RecyclerView bills = records.getView().findViewById(R.id.income_record_list);
        DeepLink.await(() -> "$3.12".equals(yesterday.getText().toString()) && bills.getAdapter().getItemCount() >= 2);
        // The page's title and Back, and each amount beside its label, with a "?" for its introduction.
        assertEquals(List.of("Back", "Income"), Screen.texts(page.findViewById(R.id.ld)));
        assertEquals(List.of("Yesterday's income", "$3.12", "To withdraw", "$6.90", "?", "Pending settlement", "$21.50", "?",
                "Withdrawn", "$100.00", "?"), Screen.texts(page.findViewById(R.id.income_overview)));
        GenreDetailJobTest.touch(page.getIncomeOverviewHelper().binding.tvPendingSettlementIntroduction);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(bills.getAdapter().getItemCount() >= 2);
        // The bills are laid out under the filter bar, not squeezed to nothing by it.
        assertTrue(Screen.waitForTexts(bills, List.of("$48.20", "Settled")).containsAll(List.of("$48.20", "Settled")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/contribution/bills ")));

        // The work type tab drops down the income types of the stand-in's filter options, all
        // checked; one unchecked (its row no longer shows checked) and confirmed asks for the
        // bills of the other and folds the drop-down away. Each by a finger's touch.
        IncomeFilterLayout types = page.findViewById(R.id.c4t);
        GenreDetailJobTest.touch(types);
        View dropDown = types.getFilterPopup().getContentView();
        assertTrue(types.getFilterPopup().isShowing());
        List<String> options = Screen.waitForTexts(dropDown, List.of("Subscriptions", "Gifts"));
        assertTrue(options.toString(), options.containsAll(List.of("Subscriptions", "Gifts")));
        TextView subscriptions = Screen.row(dropDown, "Subscriptions").findViewById(R.id.csj);
        int checked = subscriptions.getCurrentTextColor();
        GenreDetailJobTest.touch(subscriptions);
        assertNotEquals(checked, subscriptions.getCurrentTextColor());
        GenreDetailJobTest.touch(dropDown.findViewById(R.id.income_filter_right_button));
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/contribution/bills ")
                && l.contains(" income_types=[\"2\"]"))));
        assertFalse(types.getFilterPopup().isShowing());

        // The date tab drops down its months the same way, on a ground of their own; its Confirm
        // asks for the bills of the chosen months.
        IncomeFilterLayout dates = page.findViewById(R.id.c4s);
        GenreDetailJobTest.touch(dates);
        assertTrue(dates.getFilterPopup().isShowing());
        View months = dates.getFilterPopup().getContentView();
        assertEquals(0xFF, Color.alpha(((ColorDrawable) months.getBackground()).getColor()));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(months, "Confirm"));
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/contribution/bills ")
                && l.contains(" year_months="))));
        assertFalse(dates.getFilterPopup().isShowing());
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }
}
