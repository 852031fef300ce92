package mobi.renvitec.payment.decouple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.nav.DeepLink;
import app.passport.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Premium page (started by class; nothing in the tree links it), signed out and offline. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @Test
    public void failedLoadShowsTheErrorAndSubscribeBuysNothing() {
        Intent intent = new Intent(DeepLink.app(), PremiumActivity.class);
        PremiumActivity page = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        DeepLink.await(() -> page.pageLoadErrorLayout.getVisibility() == View.VISIBLE
                && page.pageLoadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.pageLoadErrorLayout.getVisibility());
        assertEquals(0, page.btnWrapper.getChildCount());

        page.submitBtn.performClick();
        DeepLink.settle();
        assertNull(shadowOf(DeepLink.app()).getNextStartedActivity());

        page.nickNameTextView.performClick();
        DeepLink.started(LoginActivity.class);
    }
}
