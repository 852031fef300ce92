/*
 * Reacts to the list of works a SelectBookDialog can choose from. For a non-empty list it shows
 * the list and enables confirm. It marks works whose online content id is in selectedWorkIds as
 * selected and adds them to selectedList. Then it hands the list to the adapter and publishes the
 * selection. An empty list hides the list, shows the empty image and disables confirm.
 */
package author.dialog;

import app.adapter.BaseBinderAdapter;
import app.contribution.SelectWorkData;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import renvitec.mobi.renvitec_contribution.databinding.DialogSelectBookBinding;

public final class SelectBookListObserver implements Observer {
    public final DialogSelectBookBinding binding;
    public final SelectBookDialog fragment;

    public SelectBookListObserver(DialogSelectBookBinding dialogSelectBookBinding, SelectBookDialog selectBookDialog) {
        this.binding = dialogSelectBookBinding;
        this.fragment = selectBookDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        DialogSelectBookBinding dialogSelectBookBinding = this.binding;
        SelectBookDialog selectBookDialog = this.fragment;
        List list = (List) obj;
        if (!list.isEmpty()) {
            // 0 is VISIBLE and 8 is GONE, so exactly one of list and empty image shows.
            dialogSelectBookBinding.rvBook.setVisibility(0);
            dialogSelectBookBinding.imageView.setVisibility(8);
            dialogSelectBookBinding.btnSure.setEnabled(true);
            for (SelectWorkData selectWorkData : (List<SelectWorkData>) list) {
                // A null selectedWorkIds means nothing is preselected.
                ArrayList<Integer> arrayList = selectBookDialog.selectedWorkIds;
                // preselect works that were already chosen
                if (arrayList != null ? arrayList.contains(Integer.valueOf(selectWorkData.getContributionWork().contentIdOnline)) : false) {
                    selectWorkData.setSelect(true);
                    // selectedList is appended to without being cleared first, so each emission
                    // adds its matching works again.
                    selectBookDialog.selectedList.add(selectWorkData);
                }
            }
            // The dialog's adapter must be a BaseBinderAdapter, or this cast throws.
            BaseBinderAdapter baseBinderAdapter = (BaseBinderAdapter) selectBookDialog.getAdapter();
            baseBinderAdapter.setData(list);
            // Published after preselection so count observers see the preselected works; with none
            // selected, SelectedCountObserver disables confirm again straight after it was enabled
            // above.
            selectBookDialog.selectedLiveData.setValue(selectBookDialog.selectedList);
            return;
        }
        dialogSelectBookBinding.rvBook.setVisibility(8);
        dialogSelectBookBinding.imageView.setVisibility(0);
        dialogSelectBookBinding.btnSure.setEnabled(false);
    }
}
