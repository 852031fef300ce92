/*
 * Handles two click actions chosen by kind: 0 starts or pauses playback of a download row's URL
 * through the shared AudioPlayerManager, and any other value handles a sticker tap in a
 * LiveStickerGroupFragment. For the music case the objects come in the opposite order to
 * MultiTypeClickListener: first is the DownloadItem and second the MusicAdapter. A pair that does
 * not match kind fails with a ClassCastException in onClick.
 */
package app.audio.adapter;

import android.content.Context;
import android.view.View;

import app.model2.DownloadListResponse;
import app.nav.Router;
import app.sticker.LiveStickerGroupFragment;
import app.sticker.StickerAdapter;
import content.sticker.StickerResponse;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public final class MusicItemClickListener implements View.OnClickListener {

    /**
     * Cast to the DownloadItem or the StickerItem, depending on kind.
     */
    public final Object first;

    /**
     * Cast to the MusicAdapter or the LiveStickerGroupFragment, depending on kind.
     */
    public final Object second;

    /**
     * Row index, passed to PlaybackRefreshListener and the adapter, or to the sticker listener.
     */
    public final int position;

    // selects which of the click actions runs
    public final int kind;

    public MusicItemClickListener(Object first, Object second, int position, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        boolean emptyUrl = false;
        switch (this.kind) {
            case 0:
                DownloadListResponse.DownloadItem downloadItem = (DownloadListResponse.DownloadItem) this.first;
                MusicAdapter musicAdapter = (MusicAdapter) this.second;
                int itemPosition = this.position;
                // If the player is inactive or on another URL, this item starts with a
                // PlaybackRefreshListener for its position. All rows are redrawn, since the row that
                // played before must update too. Otherwise playback pauses and only this row is
                // redrawn.
                if (!AudioPlayerManager.getInstance().isActive() || !downloadItem.url.equals(AudioPlayerManager.getInstance().currentUrl)) {
                    AudioPlayerManager.getInstance().playWithCallback(downloadItem.url, new PlaybackRefreshListener(musicAdapter, itemPosition));
                    musicAdapter.notifyDataSetChanged();
                    return;
                }
                AudioPlayerManager.getInstance().pause();
                musicAdapter.notifyItemChanged(itemPosition);
                return;
            default:
                StickerResponse.StickerItem stickerItem = (StickerResponse.StickerItem) this.first;
                LiveStickerGroupFragment liveStickerGroupFragment = (LiveStickerGroupFragment) this.second;
                int stickerPosition = this.position;
                // A null or empty clickUrl goes to the fragment's sticker listener along with the
                // position; otherwise the URL is opened with the fragment's context and the
                // listener is skipped.
                String clickUrl = stickerItem.clickUrl;
                if (clickUrl == null || clickUrl.length() == 0) {
                    emptyUrl = true;
                }
                if (emptyUrl) {
                    StickerAdapter.OnStickerActionListener onStickerActionListener = liveStickerGroupFragment.getListener();
                    if (onStickerActionListener != null) {
                        onStickerActionListener.onStickerClick(stickerPosition, stickerItem);
                        return;
                    }
                    return;
                }
                Context context = liveStickerGroupFragment.getContext();
                String url = stickerItem.clickUrl;
                Router.openUrl(context, url);
                return;
        }
    }
}
