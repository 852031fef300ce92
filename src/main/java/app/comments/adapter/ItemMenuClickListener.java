/*
 * Handles a tap on a message's edit button: hides the keyboard, moves the adapter's selection to
 * the tapped row and shows a popup of MenuAction entries. The picked entry is handled by a
 * DispatchCallback bound to the adapter.
 */
package app.comments.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.util2.KeyboardUtils;

import java.util.ArrayList;

import app.dialog4.PopupHelper;
import app.paging2.BaseViewHolder;
import app.comic.model.ChatMessage;
import app.callback.DispatchCallback;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final BeldaVikAdapter adapter;
    public final BaseViewHolder holder;
    public final int position;
    public final ChatMessage item;

    public ItemMenuClickListener(BeldaVikAdapter beldaVikAdapter, BaseViewHolder baseViewHolder, int position, ChatMessage chatMessage) {
        this.adapter = beldaVikAdapter;
        this.holder = baseViewHolder;
        this.position = position;
        this.item = chatMessage;
    }

    @Override
    public final void onClick(View view) {
        BeldaVikAdapter beldaVikAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // Position and message were captured when the row was bound.
        int clickedPosition = this.position;
        ChatMessage chatMessage = this.item;
        KeyboardUtils.hideKeyboard(view);
        // The new row is highlighted directly, and selectedPosition is set so later binds keep it
        // highlighted.
        viewHolder.itemView.setSelected(true);
        int previousPosition = beldaVikAdapter.selectedPosition;
        beldaVikAdapter.selectedPosition = clickedPosition;
        // Only the old row is rebound to drop its highlight; if it is the same row, it rebinds
        // still selected.
        if (previousPosition > -1) {
            beldaVikAdapter.notifyItemChanged(previousPosition);
        }
        // Four entries are always offered, each with a title, a subtitle and a MenuAction tag:
        // insert above, insert below, modify and delete.
        ArrayList<PopupHelper.PopupItem> arrayList = new ArrayList<>();
        PopupHelper.PopupItem popupItem = new PopupHelper.PopupItem();
        popupItem.textRes = R.string.ab;
        popupItem.subtextRes = R.string.adi;
        popupItem.tag = BeldaVikAdapter.MenuAction.INSERT_ABOVE;
        arrayList.add(popupItem);
        PopupHelper.PopupItem popupItem2 = new PopupHelper.PopupItem();
        popupItem2.textRes = R.string.h6;
        popupItem2.subtextRes = R.string.adj;
        popupItem2.tag = BeldaVikAdapter.MenuAction.INSERT_BELOW;
        arrayList.add(popupItem2);
        PopupHelper.PopupItem popupItem3 = new PopupHelper.PopupItem();
        popupItem3.textRes = R.string.ap9;
        popupItem3.subtextRes = R.string.ac1;
        popupItem3.tag = BeldaVikAdapter.MenuAction.MODIFY;
        arrayList.add(popupItem3);
        PopupHelper.PopupItem popupItem4 = new PopupHelper.PopupItem();
        popupItem4.textRes = R.string.xq;
        popupItem4.subtextRes = R.string.aeg;
        popupItem4.tag = BeldaVikAdapter.MenuAction.DELETE;
        arrayList.add(popupItem4);
        // SWITCH_RIGHT is added only for character position 1.
        if (chatMessage.characterPosition == 1) {
            PopupHelper.PopupItem popupItem5 = new PopupHelper.PopupItem();
            popupItem5.textRes = R.string.bci;
            popupItem5.subtextRes = R.string.aej;
            popupItem5.tag = BeldaVikAdapter.MenuAction.SWITCH_RIGHT;
            arrayList.add(popupItem5);
        }
        // SWITCH_LEFT is added only for character position 2 when the character type is not 1, so
        // the two switch entries never appear together and a menu has at most five entries.
        if (chatMessage.characterPosition == 2 && chatMessage.characterType != 1) {
            PopupHelper.PopupItem popupItem6 = new PopupHelper.PopupItem();
            popupItem6.textRes = R.string.bcf;
            popupItem6.subtextRes = R.string.aeh;
            popupItem6.tag = BeldaVikAdapter.MenuAction.SWITCH_LEFT;
            arrayList.add(popupItem6);
        }
        PopupHelper.showListPopup(view, arrayList, new DispatchCallback(beldaVikAdapter, 20), true);
    }
}
