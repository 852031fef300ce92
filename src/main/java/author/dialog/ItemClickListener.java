/*
 * Serves three clicks, chosen by type. Type 0 toggles a work in a SelectBookDialog selection,
 * capped at maxCount, and republishes the list. Type 1 switches an episode list's order between
 * two views. Any other type passes a poll option to a BarrageSelectorView. The three Object
 * arguments are cast per branch, so their order and types must match the chosen branch.
 */
package author.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.contribution.SelectWorkData;
import app.detail2.EpisodeListFragment;
import app.fiction.model.PollOption;
import app.fiction.model.QuestionItem;
import app.ui.popup.ToastCompat;

import com.toon.novel.ease.R;

import renvitec.mobi.renvitec_contribution.databinding.ItemSelectBookBinding;

import mobi.renvitec.widget.view.BarrageSelectorView;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 selects a book, 1 sets episode order, and every other value is the poll branch.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                SelectWorkData item = (SelectWorkData) this.first;
                SelectBookDialog selectBookDialog = (SelectBookDialog) this.second;
                ItemSelectBookBinding itemBinding = (ItemSelectBookBinding) this.third;
                // Example: with maxCount 3 and three works already selected, a fourth tap only
                // shows the toast and returns, so neither the item nor selectedLiveData changes.
                if (!item.getSelect()) {
                    // the selection limit is reached
                    if (selectBookDialog.selectedList.size() >= selectBookDialog.maxCount) {
                        Context context = selectBookDialog.getContext();
                        // The toast needs a context, so a dialog with no context stays silent but
                        // still refuses the selection.
                        if (context != null) {
                            String string = context.getString(R.string.cm);
                            ToastCompat toast = new ToastCompat(context);
                            // Gravity 17 centres the toast, and duration 0 is the short length.
                            toast.setGravity(17, 0, 0);
                            View toastView = LayoutInflater.from(context).inflate(R.layout.fq, null);
                            ((TextView) toastView.findViewById(R.id.zm)).setText(string);
                            toast.setDuration(0);
                            toast.setView(toastView);
                            toast.show();
                        }
                        return;
                    }
                    // The view state, the item flag and the list change together so they stay in
                    // step.
                    itemBinding.selectView.updateState(true);
                    item.setSelect(true);
                    selectBookDialog.selectedList.add(item);
                } else {
                    itemBinding.selectView.updateState(false);
                    item.setSelect(false);
                    selectBookDialog.selectedList.remove(item);
                }
                // The same list instance is republished after every change, which lets observers
                // such as SelectedCountObserver refresh the count and confirm button.
                selectBookDialog.selectedLiveData.setValue(selectBookDialog.selectedList);
                return;
            }
            case 1: {
                View reverseView = (View) this.first;
                View positiveView = (View) this.second;
                EpisodeListFragment detailHost = (EpisodeListFragment) this.third;
                // Clicking an already selected view does nothing, so the order toggles only
                // on a change.
                if (!view.isSelected()) {
                    reverseView.setSelected(false);
                    positiveView.setSelected(true);
                    detailHost.toggleEpisodeOrder();
                }
                return;
            }
            default: {
                BarrageSelectorView barrageSelectorView = (BarrageSelectorView) this.first;
                QuestionItem questionItem = (QuestionItem) this.second;
                PollOption pollOption = (PollOption) this.third;
                // The click only forwards the question and option pair; any handling happens in
                // BarrageSelectorView.
                barrageSelectorView.onSelectorClicked(questionItem, pollOption);
                return;
            }
        }
    }
}
