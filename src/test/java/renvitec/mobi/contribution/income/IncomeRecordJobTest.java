package renvitec.mobi.contribution.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An author's income page: offline the overview's amounts read "-" and the bill list stops
 * refreshing.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeRecordJobTest {

    @Test
    public void offlineTheAmountsReadDashAndTheListStops() {
        IncomeRecordActivityV2 page = Robolectric.buildActivity(IncomeRecordActivityV2.class,
                new Intent(Pages.app(), IncomeRecordActivityV2.class)).setup().get();
        TextView yesterday = page.getIncomeOverviewHelper().binding.tvYesterdayIncome;
        assertTrue(Pages.waitFor(() -> "-".equals(yesterday.getText().toString())));
        assertEquals("-", page.getIncomeOverviewHelper().binding.tvToWithdraw.getText().toString());

        IncomeRecordFragment records = (IncomeRecordFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.income_record_container);
        assertTrue(Pages.waitFor(() -> !records.layoutRefresh.isRefreshing()));
    }
}
