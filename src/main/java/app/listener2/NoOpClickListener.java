/*
 * A click listener whose onClick has no effect. The shared INSTANCE serves any view that needs a
 * listener that does nothing.
 */
package app.listener2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        final int dummy = LoginBonusFragment.DEFAULT_VALUE;
    }
}
