/*
 * Reacts to a medal tap in a MedalsLayout. Only a medal of type 14 that is also a BannerAd2 opens
 * an InfoDialog, and any other tap does nothing. The dialog's strings come from the CommentTopInfo
 * view's context.
 */
package app.comment.detail;

import com.toon.novel.ease.R;

import app.core2.BannerAd2;
import app.core2.BannerItem;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import java.util.ArrayList;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;

public class MedalClickListener
implements MedalsLayout.OnMedalClickListener {
    public final CommentTopInfo topInfo;

    public MedalClickListener(CommentTopInfo commentTopInfo) {
        this.topInfo = commentTopInfo;
    }

    @Override
    public void onMedalClick(BannerItem object) {
        if (object.getType() == 14 && object instanceof BannerAd2) {
            // The tapped medal is the only entry in the dialog's buttons list.
            ArrayList list = new ArrayList<>();
            list.add((BannerAd2) object);
            BaseDialogBuilder baseDialogBuilder = new InfoDialog.InfoDialogBuilder(this.topInfo.getContext());
            baseDialogBuilder.buttons = list;
            baseDialogBuilder.message = this.topInfo.getContext().getString(R.string.brb);
            baseDialogBuilder.negativeText = this.topInfo.getContext().getString(R.string.apj);
            baseDialogBuilder.positiveText = this.topInfo.getContext().getString(R.string.xy);
            // Both button listeners were shared static instances holding no reference to this view
            // or the medal, so all they can do is close the dialog.
            baseDialogBuilder.negativeListener = (dialog, view) -> dialog.dismiss();
            baseDialogBuilder.positiveListener = (dialog, view) -> dialog.dismiss();
            // The builder is complete only at this point; the dialog is built from it and shown,
            // and each of its two buttons merely closes it.
            new InfoDialog(baseDialogBuilder).show();
        }
    }
}
