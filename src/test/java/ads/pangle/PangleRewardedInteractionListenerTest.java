/*
 * Drives PangleRewardedInteractionListener by hand on an adapter whose callback only records close
 * and error events. The Robolectric main looper is then idled, so anything posted to the main
 * thread has run before the recorded events are checked.
 */
package ads.pangle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ads.model.AdConfigResponse;
import ads3.AdEventListener;
import ads3.AdPosition;
import ads3.ToonAdError;
import android.app.Application;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pelvavex.AdBean;

/** What the caller of a shown rewarded ad hears from its events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PangleRewardedInteractionListenerTest {

    @Test
    public void failedRewardReportsTheErrorAndTheCloseComesOnceOnDismiss() {
        List<String> events = new ArrayList<>();
        // The vendor config is left empty; only the ad position is set.
        PangleRewardedAdapter adapter = new PangleRewardedAdapter(
                new AdBean(new AdConfigResponse.AdVendor(), AdPosition.Companion.getUNLOCK_NOVEL_REWARD()));
        adapter.setCallback(new AdEventListener() {
            @Override public void onAdShow() {}
            @Override public void onAdClicked() {}
            @Override public void onRewarded() {}
            @Override public void onAdClose(String reason) { events.add("close"); }
            @Override public void onAdError(ToonAdError error) { events.add("error"); }
        });
        PangleRewardedInteractionListener listener = new PangleRewardedInteractionListener(adapter);

        // A failed reward must reach onAdError, and the later dismiss a single onAdClose; the
        // assertion needs exactly this order, with no repeated close.
        listener.onUserEarnedRewardFail(1, "reward not verified");
        listener.onAdDismissed();
        // Without idling, events posted to the main looper would not have been delivered yet.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("error", "close"), events);
    }
}
