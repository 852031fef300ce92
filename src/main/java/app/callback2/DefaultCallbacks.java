/*
 * Five stateless instances serve as a dialog button listener that closes a CompactInfoDialog, and
 * as an RxJava Action whose run has no visible effect.
 */
package app.callback2;

import android.app.Dialog;
import android.view.View;



import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;
import app.splitinstall.SplitUtils;
import io.reactivex.functions.Action;
import post.ui.PostCreateFragment;
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;

public final class DefaultCallbacks implements BaseDialogBuilder.ButtonClickListener, Action {
    public static final DefaultCallbacks instanceC = new DefaultCallbacks();
    public static final DefaultCallbacks instanceD = new DefaultCallbacks();
    public static final DefaultCallbacks instanceF = new DefaultCallbacks();
    public static final DefaultCallbacks instanceG = new DefaultCallbacks();
    public static final DefaultCallbacks instanceH = new DefaultCallbacks();

    @Override
    public void onClick(Dialog dialog, View view) {
        // The cast throws ClassCastException for any other dialog type; a null dialog passes the
        // cast and is then skipped by the check below.
        Dialog compactInfoDialog = (CompactInfoDialog) dialog;
        int i = PostCreateFragment.INITIAL_STATE;
        SplitUtils.checkParameterNotNull(view, "view");
        if (compactInfoDialog != null) {
            compactInfoDialog.dismiss();
        }
    }

    @Override
    public void run() {
        // Only reads a static value, so completing the Action changes nothing.
        int i = CommentsOfEpisodeActivity.DEFAULT_INT;
    }
}
