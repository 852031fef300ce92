package mobi.renvitec.payment.decouple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recharge page (novelease://pay, opened by Recharge on my coins). */
@RunWith(RobolectricTestRunner.class)
public class GeneralPayActivityTest {

    @Test
    public void offersNoCoinPackageWhenTheServerFails() {
        GeneralPayActivity page = DeepLink.open(GeneralPayActivity.class, "novelease://pay");
        View loading = page.findViewById(R.id.bkk);
        DeepLink.await(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.bz2)).getChildCount());
        assertFalse(page.isFinishing());
    }
}
