/*
 * A MenuAdapter is built with one MenuItem, and the test creates and binds its holder by hand,
 * with no RecyclerView. It checks that the row shows the item's title and that clicking the row
 * runs the item's action.
 */
package app.popupmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.widget.MenuItem;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    @Test
    public void aRowShowsItsItemsTitleAndRunsItsClick() {
        Context context = ApplicationProvider.getApplicationContext();
        boolean[] clicked = {false};
        MenuAdapter adapter = new MenuAdapter(context, Collections.singletonList(
                new MenuItem("Share", null, 0, () -> { clicked[0] = true; return Unit.INSTANCE; })));
        // A bare FrameLayout serves as parent; view type 0.
        MenuAdapter.MenuViewHolder holder = (MenuAdapter.MenuViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Share", holder.getTitleView().getText().toString());
        // Clicking the holder's root, not the title, must run the action.
        holder.getRoot().performClick();
        assertTrue(clicked[0]);
    }
}
