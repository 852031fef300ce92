/*
 * Handles clicks for three unrelated lists, chosen by kind: 0 marks one download row of a
 * MusicAdapter and reports it, 1 forwards a popup option's type from a TextListAdapter, and any
 * other value handles a sticker tap in an EmojiListFragment. Each branch casts first and second to
 * different types, so the caller must pass the pair that matches kind or onClick fails with a
 * ClassCastException. Instances share no state; onClick reads only its own final fields and the
 * objects they point to.
 */
package app.audio.adapter;

import android.content.Context;
import android.view.View;

import app.callback4.ResultCallback;
import app.model2.DownloadListResponse;
import app.model3.PopupOption;
import app.model3.TextListAdapter;
import app.nav.Router;
import app.sticker.EmojiListFragment;
import app.sticker.StickerAdapter;
import content.sticker.StickerResponse;

import java.util.ArrayList;

public final class MultiTypeClickListener implements View.OnClickListener {

    /**
     * Cast in onClick to MusicAdapter, TextListAdapter or StickerResponse.StickerItem, depending
     * on kind.
     */
    public final Object first;

    /**
     * Cast to the clicked DownloadItem, an ArrayList of PopupOption, or an EmojiListFragment,
     * depending on kind.
     */
    public final Object second;

    /**
     * Index of the clicked row in the list that kind refers to.
     */
    public final int position;

    // selects which of the click actions runs
    public final int kind;

    public MultiTypeClickListener(Object first, Object second, int position, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MusicAdapter musicAdapter = (MusicAdapter) this.first;
                DownloadListResponse.DownloadItem downloadItem = (DownloadListResponse.DownloadItem) this.second;
                int selectedPosition = this.position;
                // Only the row at selectedPosition flips its downloading flag and every other row
                // is cleared, so at most one row is downloading. With rows 0 to 3 and position 2,
                // a row 2 that was false becomes true and rows 0, 1 and 3 become false; clicking
                // row 2 again sets all four to false.
                Iterable iterable = musicAdapter.getItems();
                if (iterable != null) {
                    int index = 0;
                    for (Object element : iterable) {
                        int nextIndex = index + 1;
                        // A negative index can only come from the int wrapping past
                        // Integer.MAX_VALUE, and Kotlin's helper throws in that case.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        DownloadListResponse.DownloadItem item = (DownloadListResponse.DownloadItem) element;
                        if (index == selectedPosition) {
                            item.downloading = !item.downloading;
                        } else {
                            item.downloading = false;
                        }
                        index = nextIndex;
                    }
                }
                // Redraws every row because the flags of other rows may have changed as well.
                musicAdapter.notifyDataSetChanged();
                MusicAdapter.MusicItemListener musicItemListener = musicAdapter.getListener();
                if (musicItemListener != null) {
                    musicItemListener.onItemClick(downloadItem);
                    return;
                }
                return;
            case 1:
                TextListAdapter textListAdapter = (TextListAdapter) this.first;
                ArrayList options = (ArrayList) this.second;
                int optionIndex = this.position;
                ResultCallback<Integer> resultCallback = textListAdapter.textColorData;
                if (resultCallback != null) {
                    // Throws IndexOutOfBoundsException if optionIndex is outside options; no
                    // lookup happens when no callback is set.
                    Object option = options.get(optionIndex);
                    resultCallback.onResult(Integer.valueOf(((PopupOption) option).optionType));
                    return;
                }
                return;
            default:
                StickerResponse.StickerItem stickerItem = (StickerResponse.StickerItem) this.first;
                EmojiListFragment emojiListFragment = (EmojiListFragment) this.second;
                int stickerPosition = this.position;
                int emptyUrl = 0;
                String clickUrl = stickerItem.clickUrl;
                // A null or empty clickUrl sends the tap to the fragment's sticker listener; any
                // other value opens the URL instead, and the listener is not called.
                if (clickUrl == null || clickUrl.length() == 0) {
                    emptyUrl = 1;
                }
                if (emptyUrl != 0) {
                    StickerAdapter.OnStickerActionListener onStickerActionListener = emojiListFragment.getListener();
                    if (onStickerActionListener != null) {
                        onStickerActionListener.onStickerClick(stickerPosition, stickerItem);
                        return;
                    }
                    return;
                }
                Context context = emojiListFragment.getContext();
                String url = stickerItem.clickUrl;
                Router.openUrl(context, url);
                return;
        }
    }
}
