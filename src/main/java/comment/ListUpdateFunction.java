/*
 * A two-argument callback that replaces the last entry in a CommentInputActivity's sticker adapter
 * with the given sticker item. The index argument is ignored, and nothing happens while the
 * adapter is null.
 */
package comment;

import app.paging2.BaseListAdapter3;

import kotlin.jvm.functions.Function2;

import content.sticker.StickerResponse;

public final class ListUpdateFunction implements Function2 {
    public final CommentInputActivity owner;

    @Override
    public final Object invoke(Object index, Object item) {
        CommentInputActivity commentInputActivity = owner;
        StickerResponse.StickerItem stickerItem = (StickerResponse.StickerItem) item;
        BaseListAdapter3 stickerAdapter = commentInputActivity.stickerAdapter;
        if (stickerAdapter != null) {
            // With an empty adapter nothing is removed and the item is simply added. With three
            // items, index 2 is removed before the new item is added.
            if (stickerAdapter.getItemCount() >= 1) {
                commentInputActivity.stickerAdapter.removeItem(commentInputActivity.stickerAdapter.getItemCount() - 1);
            }
            commentInputActivity.stickerAdapter.addItem(stickerItem);
        }
        return null;
    }

    public ListUpdateFunction(CommentInputActivity commentInputActivity) {
        this.owner = commentInputActivity;
    }
}
