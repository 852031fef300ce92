package app.contribution3;

import static org.junit.Assert.assertEquals;

import discover.DiscoverUserCardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandler2Test {

    /** A failed user card request ends loading, so the loading dialog is dismissed. */
    @Test
    public void failedUserCardRequestEndsLoading() {
        DiscoverUserCardViewModel viewModel = new DiscoverUserCardViewModel();
        new ResponseHandler2(viewModel, 4).onResponse(null, -100, null);
        assertEquals(Boolean.FALSE, viewModel.isLoading().getValue());
    }
}
