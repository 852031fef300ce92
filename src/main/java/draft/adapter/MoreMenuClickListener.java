/*
 * Opens the more menu of a draft list row. On click it inflates a popup anchored to the row's more
 * text view and wires the popup's delete item to a DeleteDialogAction for this draft.
 */
package draft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import api.writing.ContentSyncInfo;

import app.ui3.ClickHandler;

import ui.widget.PopupWindowHelper;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final ContentDraftAdapter.ContentDraftViewHolder holder;
    public final ContentSyncInfo item;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentDraftAdapter.ContentDraftViewHolder contentDraftViewHolder = this.holder;
        ContentSyncInfo contentSyncInfo = this.item;

        // position is the value given when the listener was built and is not looked up again at
        // click time.
        int position = this.position;
        Context context = contentDraftViewHolder.getMoreTv().getContext();
        TextView textView = contentDraftViewHolder.getMoreTv();
        View inflate = LayoutInflater.from(context).inflate(R.layout.lj, null);
        PopupWindow createPopup = PopupWindowHelper.show(textView, inflate);
        // ClickHandler also gets the popup, with case 1, and the delete action carries the holder,
        // the draft and the position.
        createPopup.getContentView().findViewById(R.id.a4o).setOnClickListener(new ClickHandler(createPopup, new ContentDraftAdapter.ContentDraftViewHolder.DeleteDialogAction(contentDraftViewHolder, contentSyncInfo, position), 1));
        // The popup is shown as a dropdown under the more view only after its item listener is
        // attached.
        createPopup.showAsDropDown(contentDraftViewHolder.getMoreTv());
    }

    public MoreMenuClickListener(ContentDraftAdapter.ContentDraftViewHolder contentDraftViewHolder, ContentSyncInfo contentSyncInfo, int position) {
        this.holder = contentDraftViewHolder;
        this.item = contentSyncInfo;
        this.position = position;
    }
}
