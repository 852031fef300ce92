package contribution.aitool;

import android.app.Activity;

/**
 * Kept by the work detail page for its activity; the page calls nothing else on it.
 */
public class ContributionHelper {
    public final Activity activity;

    public ContributionHelper(Activity activity) {
        this.activity = activity;
    }
}
