/*
 * Checks that FrequencyLimiter lets a key through at most maxItems times per interval, and that a
 * new interval starts the count again.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A limited action (the ad bridge's and the popups' daily counts): maxItems per interval. */
public class FrequencyLimiterTest {

    @Test
    public void aNewIntervalAllowsTheFullCountAgain() throws InterruptedException {
        FrequencyLimiter limiter = new FrequencyLimiter(0, false, null);
        // The interval is one second; the 1.5 s sleep below moves past it.
        limiter.setIntervalMillis(1000);
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            limiter.tryAcquire("popup", 2, allowed -> { answers.add(allowed); return null; });
        }
        Thread.sleep(1500);
        for (int i = 0; i < 3; i++) {
            limiter.tryAcquire("popup", 2, allowed -> { answers.add(allowed); return null; });
        }
        // With a limit of 2, each batch of three tries gives true, true, false.
        assertEquals(Arrays.asList(true, true, false, true, true, false), answers);
    }
}
