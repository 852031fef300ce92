/*
 * Sticker adapter listener bound to a CommentInputActivity: tapping a sticker removes it from the
 * activity's sticker adapter at the tapped position, and page changes are ignored.
 */
package comment;

import app.sticker.StickerAdapter;

import content.sticker.StickerResponse;

public final class CommentSyncCallback implements StickerAdapter.OnStickerActionListener {
    public final CommentInputActivity owner;

    @Override
    public final void onStickerClick(int position, StickerResponse.StickerItem stickerItem) {
        owner.stickerAdapter.removeItem(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    public CommentSyncCallback(CommentInputActivity commentInputActivity) {
        this.owner = commentInputActivity;
    }
}
