/*
 * Checks that DistinctLiveData passes a value on only when it differs from the current one,
 * compared by equality rather than identity, and keeps the replaced value in previousValue.
 */
package app.lifecycle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A live value (the reader's saved theme index) that tells observers only of real changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistinctLiveDataTest {

    @Test
    public void equalValuesAreNotPassedOnAndThePreviousValueIsKept() {
        DistinctLiveData<String> index = new DistinctLiveData<>("a");
        List<String> seen = new ArrayList<>();
        index.observeForever(seen::add);

        // observeForever has already delivered the initial "a". new String("a") is equal to it, so
        // it is dropped, and so are the repeated "b" and the second null, leaving "a", "b", null.
        index.setValue(new String("a"));
        index.setValue("b");
        index.setValue("b");
        index.setValue(null);
        index.setValue(null);

        assertEquals(java.util.Arrays.asList("a", "b", null), seen);
        assertEquals("b", index.previousValue);
        assertNull(index.getValue());
    }
}
