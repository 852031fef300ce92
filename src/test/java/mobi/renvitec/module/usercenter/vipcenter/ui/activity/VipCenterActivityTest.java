package mobi.renvitec.module.usercenter.vipcenter.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.toon.novel.ease.R;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP centre (novelease://vip-center): nothing can be subscribed while the server fails. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    @Test
    public void failedLoadShowsTheErrorViewWhoseTapLoadsAgain() {
        VipCenterActivity page = DeepLink.open(VipCenterActivity.class, "novelease://vip-center");
        DeepLink.await(() -> page.findViewById(R.id.d5c) == null);
        View error = page.getErrorViewHolder().getErrorView();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.flSubscribeNow.getVisibility());

        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        DeepLink.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.flSubscribeNow.getVisibility());
    }
}
