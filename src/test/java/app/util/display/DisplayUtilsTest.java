/*
 * Checks that DisplayUtils.dpToPx scales by the screen density and rounds to the nearest whole
 * pixel, run under the xxhdpi qualifier.
 */
package app.util.display;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class DisplayUtilsTest {

    @Test
    public void dpToPxRoundsToTheNearestPixel() {
        Context context = ApplicationProvider.getApplicationContext();
        // xxhdpi is density 3: 10 dp is 30 px, 0.5 dp is 1.5 px, rounded up to 2.
        assertEquals(30, DisplayUtils.dpToPx(context, 10f));
        // A half-pixel result rounds up rather than down.
        assertEquals(2, DisplayUtils.dpToPx(context, 0.5f));
    }
}
