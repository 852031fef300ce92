/*
 * Updates a SelectBookDialog's header and confirm button whenever the selected-works list is
 * published. The title shows a label followed by the count, and its colour and the confirm
 * button's enabled state depend on whether the count is zero.
 */
package author.dialog;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.toon.novel.ease.R;

import java.util.List;

import renvitec.mobi.renvitec_contribution.databinding.DialogSelectBookBinding;

public final class SelectedCountObserver implements Observer {
    public final DialogSelectBookBinding binding;
    public final SelectBookDialog fragment;

    public SelectedCountObserver(DialogSelectBookBinding dialogSelectBookBinding, SelectBookDialog selectBookDialog) {
        this.binding = dialogSelectBookBinding;
        this.fragment = selectBookDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        DialogSelectBookBinding dialogSelectBookBinding = this.binding;
        Fragment selectBookDialog = this.fragment;
        List list = (List) obj;
        // Example: two selected works give the label, a space and "2".
        dialogSelectBookBinding.tvTitle.setText(selectBookDialog.getString(R.string.b5d) + " " + list.size());
        // Size is never negative, so this branch means an empty selection.
        if (list.size() <= 0) {
            Context context = selectBookDialog.getContext();
            // Colour and button change only while a context exists; the title text is set either
            // way.
            if (context != null) {
                dialogSelectBookBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.is));
                dialogSelectBookBinding.btnSure.setEnabled(false);
            }
        } else {
            Context context2 = selectBookDialog.getContext();
            if (context2 != null) {
                dialogSelectBookBinding.tvTitle.setTextColor(ContextCompat.getColor(context2, R.color.ij));
                dialogSelectBookBinding.btnSure.setEnabled(true);
            }
        }
    }
}
