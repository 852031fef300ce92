/*
 * Handles a tap on one sticker cell. It needs a listener on the adapter, and it fixes up the
 * position captured at bind time. A sticker with a click URL opens that URL. Otherwise a
 * non-expired sticker is reported to the listener.
 */
package app.sticker;

import android.view.View;

import app.nav.Router;
import app.paging2.BaseViewHolder;
import app.util2.StringUtils2;
import content.sticker.StickerResponse;

public final class StickerClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final StickerResponse.StickerItem item;
    public final int position;
    public final BaseViewHolder holder;

    @Override
    public final void onClick(View view) {
        StickerAdapter adapter2 = this.adapter;
        StickerResponse.StickerItem item2 = this.item;
        int position2 = this.position;
        BaseViewHolder holder2 = this.holder;
        // With no listener, nothing happens, and even a clickUrl is not opened.
        if (adapter2.listener != null) {
            int position3 = adapter2.items.indexOf(item2);
            // The bound position may be stale; fall back to the item's current index
            if (position3 == position2 || position2 >= adapter2.items.size() || adapter2.items.get(position2) != item2) {
                position2 = position3;
            }
            // Expired stickers without a URL are ignored silently.
            if (!StringUtils2.isNotEmpty(item2.clickUrl)) {
                if (!item2.isExpired) {
                    adapter2.listener.onStickerClick(position2, item2);
                }
                return;
            }
            // A URL is opened whether or not the sticker is expired.
            Router.openUrl(holder2.getContext2(), item2.clickUrl);
        }
    }

    public StickerClickListener(StickerAdapter stickerAdapter, StickerResponse.StickerItem stickerItem, int i, BaseViewHolder baseViewHolder) {
        this.adapter = stickerAdapter;
        this.item = stickerItem;
        this.position = i;
        this.holder = baseViewHolder;
    }
}
