package com.ap.android.trunk.sdk.tick.offer;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offer config: an entry without extras still takes the later defaults. */
@RunWith(RobolectricTestRunner.class)
public class OfferConfigTest {

    @Test
    public void aConfigWithoutExtrasKeepsTheDefaultCacheTime() {
        OfferConfig config = new OfferConfig(new JSONObject());

        assertEquals(600, config.cacheSeconds);
    }
}
