/*
 * Checks that DialogResultCallback, built around a ResponseListener, a Bundle, an EventTimer and a
 * number, passes the response object it gets in onResponse on to that listener as the identical
 * object.
 */
package contribution.aitool;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import app.diagnostics2.EventTimer;
import app.splash.AdResponse;
import app.util2.ApiRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogResultCallbackTest {

    /** The splash request's response listener passes the response on to the wrapped listener. */
    @Test
    public void wrappedListenerReceivesResponse() {
        // The listener writes into a one-element array because a lambda can capture only
        // effectively final locals. assertSame then checks for the same instance, not an equal
        // copy.
        AdResponse[] received = new AdResponse[1];
        ApiRequests.ResponseListener<AdResponse> listener = (response, code, map) -> received[0] = response;
        Bundle bundle = new Bundle();
        AdResponse response = new AdResponse();
        new DialogResultCallback(listener, bundle, new EventTimer("t", bundle, 100L), 1).onResponse(response, -100, null);
        assertSame(response, received[0]);
    }
}
