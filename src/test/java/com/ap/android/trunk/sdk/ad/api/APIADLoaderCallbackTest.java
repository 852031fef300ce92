package com.ap.android.trunk.sdk.ad.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The API ad request's callback: a load without a listener ends quietly. */
@RunWith(RobolectricTestRunner.class)
public class APIADLoaderCallbackTest {

    @Test
    public void anInvalidAdWithoutAListenerFailsQuietly() {
        APIADLoader loader = new APIADLoader(RuntimeEnvironment.getApplication(), "app", "unit", APIADLoader.APIType.DEFAULT);

        new APIADLoader$1(loader, null).success(new HashMap<>());
    }
}
