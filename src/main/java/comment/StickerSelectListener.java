/*
 * Listener for ScoreDialog's emoji board that keeps only the newest pick. Each pick first drops
 * the current last sticker, if there is one, then appends the new one, e.g. picking B while A is
 * attached leaves only B.
 */
package comment;

import app.paging2.BaseListAdapter3;

import app.sticker.StickerAdapter;

import content.sticker.StickerResponse;

public class StickerSelectListener implements StickerAdapter.OnStickerActionListener {
    public final ScoreDialog dialog;

    public StickerSelectListener(ScoreDialog scoreDialog) {
        this.dialog = scoreDialog;
    }

    @Override
    public void onStickerClick(int position, StickerResponse.StickerItem item) {
        // replace the last sticker with the selected one
        if (dialog.stickerAdapter.getItemCount() >= 1) {
            BaseListAdapter3 stickerAdapter = dialog.stickerAdapter;
            stickerAdapter.removeItem(stickerAdapter.getItemCount() - 1);
        }
        dialog.stickerAdapter.addItem(item);
    }

    @Override
    public void onPageSelected(int page) {
    }
}
