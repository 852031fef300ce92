package mobi.renvitec.home.base.autobuy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.toon.novel.ease.R;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Auto-buy settings (started by class; nothing in the tree opens it). */
@RunWith(RobolectricTestRunner.class)
public class AutoBuySettingActivityTest {

    @Test
    public void failedLoadShowsTheErrorViewAndNoRows() {
        Intent intent = new Intent(DeepLink.app(), AutoBuySettingActivity.class);
        AutoBuySettingActivity page = Robolectric.buildActivity(AutoBuySettingActivity.class, intent).setup().get();
        View error = page.findViewById(R.id.bki);
        DeepLink.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bkm).getVisibility());
        assertEquals(0, page.binding.recyclerView.getAdapter().getItemCount());
    }
}
