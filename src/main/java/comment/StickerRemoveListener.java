/*
 * Listener for ScoreDialog's attached-sticker list. Tapping a sticker removes it from the dialog's
 * adapter at that position, and page changes are ignored.
 */
package comment;

import app.sticker.StickerAdapter;

import content.sticker.StickerResponse;

public final class StickerRemoveListener implements StickerAdapter.OnStickerActionListener {
    public final ScoreDialog dialog;

    public StickerRemoveListener(ScoreDialog scoreDialog) {
        this.dialog = scoreDialog;
    }

    @Override
    public final void onStickerClick(int position, StickerResponse.StickerItem item) {
        dialog.stickerAdapter.removeItem(position);
    }

    @Override
    public void onPageSelected(int page) {}
}
