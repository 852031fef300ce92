/*
 * Handles a pick in the combo count popup. It stores the picked count as the holder's
 * selectedCount, shows it in the count text, resets the hint and closes the popup.
 */
package app.gift;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.toon.novel.ease.R;

import app.util2.AppHelper;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final GiftViewHolder.ComboItemHolder holder;
    public final ListPopupWindow popup;

    public PopupItemClickListener(GiftViewHolder.ComboItemHolder comboItemHolder, ListPopupWindow listPopupWindow) {
        this.holder = comboItemHolder;
        this.popup = listPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position i indexes holder.data, the same list given to the popup's adapter; for example,
        // the second row of [1, 10, 66] sets the count to 10.
        int count = this.holder.selectedCount = this.holder.data.get(i).intValue();
        this.holder.countText.setText(String.valueOf(count));
        this.holder.hintView.setText(AppHelper.getString(R.string.abq));
        this.popup.dismiss();
    }
}
