/*
 * Compact variant of the info dialog: construction is handed entirely to InfoDialog, and its
 * builder differs from the default only by starting with the positive button hidden.
 */
package app.dialog2;

import android.content.Context;

public class CompactInfoDialog extends InfoDialog {

    public CompactInfoDialog(BaseDialogBuilder builder) {
        super(builder);
    }

    public static class CompactInfoDialogBuilder extends BaseDialogBuilder<CompactInfoDialog, CompactInfoDialogBuilder> {
        public CompactInfoDialogBuilder(Context context) {
            super(context);
            hidePositive = true;
        }
    }
}
