/*
 * Shared long-click listener that returns true, consuming every long press so no further
 * long-click handling runs.
 */
package app.feedback;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    public static final ConsumeLongClickListener INSTANCE = new ConsumeLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
