package mobi.renvitec.module.points;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points shop (novelease://points), signed out and with the server unreachable. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeActivityTest {

    @Test
    public void showsZeroPointsAndARetryThatAsksAgain() {
        PointsExchangeActivity page = DeepLink.open(PointsExchangeActivity.class, "novelease://points");
        assertEquals("Points: 0", ((TextView) page.headerView.findViewById(R.id.bn9)).getText().toString());
        DeepLink.await(() -> page.retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.retryView.getVisibility());

        page.retryView.performClick();
        assertEquals(View.GONE, page.retryView.getVisibility());
        DeepLink.await(() -> page.retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.retryView.getVisibility());
        assertEquals(0, page.adapter.getCount());
    }
}
