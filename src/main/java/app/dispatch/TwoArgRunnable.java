package app.dispatch;

import android.view.View;

/**
 * Same dispatch scheme as the package's no-argument dispatch runnable, with an argument passed next to target. Only
 * selector 6 is run by app code; the other lambdas of this group were library-internal (WorkManager,
 * ad SDK, Facebook indexer) or are written inline in the Kotlin classes they belong to
 * (SpellCheckerForEditText, StackHorizontalPager, HomeActivity, FragmentBinder).
 */
public final class TwoArgRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object argument;

    public TwoArgRunnable(Object target, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 6: {
                View view = (View) target;
                View view2 = (View) argument;
                int[] iArr = new int[2];
                // The screen x of target is applied as the argument's x, which setX measures
                // within the argument's own parent. A null argument is ignored.
                view.getLocationOnScreen(iArr);
                if (view2 != null) {
                    view2.setX((float) iArr[0]);
                }
                return;
            }
            default:
                // No code passes any other selector (see above).
                return;
        }
    }
}
