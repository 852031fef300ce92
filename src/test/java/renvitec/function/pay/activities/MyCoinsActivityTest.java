package renvitec.function.pay.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My coins (novelease://my-coins): the coin history of the last month and the way to recharge. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinsActivityTest {

    @Test
    public void showsTheLastMonthAndRechargeOpensThePayPage() {
        MyCoinsActivity page = DeepLink.open(MyCoinsActivity.class, "novelease://my-coins");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        assertEquals(day.format(c.getTime()), ((TextView) page.findViewById(R.id.a_g)).getText().toString());
        c.add(Calendar.MONTH, -1);
        assertEquals(day.format(c.getTime()), ((TextView) page.findViewById(R.id.ln)).getText().toString());

        TextView recharge = page.findViewById(R.id.bpy);
        assertEquals("Recharge", recharge.getText().toString());
        recharge.performClick();
        DeepLink.started(GeneralPayActivity.class);
    }
}
