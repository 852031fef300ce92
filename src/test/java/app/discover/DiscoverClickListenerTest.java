/*
 * Adds two plain views to a TagFlowLayout and clicks each through its own DiscoverClickListener,
 * built with the tag's index and 3. After both clicks only the second view is selected.
 */
package app.discover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import mobi.renvitec.widget.layout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In a single-select tag layout, tapping a second tag unselects the first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoverClickListenerTest {

    @Test
    public void aSecondTapUnselectsTheFirstTag() {
        Application app = ApplicationProvider.getApplicationContext();
        TagFlowLayout layout = new TagFlowLayout(app);
        View first = new View(app);
        View second = new View(app);
        layout.addView(first);
        layout.addView(second);

        // Each click uses a new listener, so clearing the first tag cannot rely on state held in
        // one listener instance.
        new DiscoverClickListener(layout, 0, 3).onClick(first);
        new DiscoverClickListener(layout, 1, 3).onClick(second);

        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
    }
}
