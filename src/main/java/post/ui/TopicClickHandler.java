/*
 * Serves two screens with one click listener, chosen by kind. Kind 0 moves the selection in
 * CoverSelectorFragment to the stored index. Any other kind opens the segment content for the chat
 * message at that index in BeldaVikImagePreviewActivity. The owner must be of the class that its
 * kind casts to.
 */
package post.ui;

import android.view.View;

import app.comic.model.ChatMessage;
import app.splitinstall.SplitUtils;
import contribution.editor.SegmentContentNavigator;

import java.util.List;

import mobi.renvitec.module.beldavik.BeldaVikImagePreviewActivity;

public final class TopicClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * Position captured when the listener is created. It is used as is at click time and never
     * recalculated.
     */
    public final int index;

    public TopicClickHandler(Object owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CoverSelectorFragment coverSelectorFragment = (CoverSelectorFragment) this.owner;
                int i = this.index;
                SplitUtils.checkParameterNotNull(coverSelectorFragment, "this$0");
                // The index is stored before refreshSelection runs, so the redraw uses the new
                // selection.
                coverSelectorFragment.selectedIndex = i;
                coverSelectorFragment.refreshSelection();
                return;
            }
            default:
                BeldaVikImagePreviewActivity beldaVikImagePreviewActivity = (BeldaVikImagePreviewActivity) this.owner;
                int position = this.index;
                int defaultFlag = BeldaVikImagePreviewActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(beldaVikImagePreviewActivity, "this$0");
                List<? extends ChatMessage> list = beldaVikImagePreviewActivity.contentItems;
                // A null content list, or a null message at the index, makes the click do nothing.
                // A missing content id or episode id is sent as an empty string.
                if (list != null) {
                    ChatMessage chatMessage = list.get(position);
                    if (chatMessage != null) {
                        String contentId = beldaVikImagePreviewActivity.contentId;
                        if (contentId == null) {
                            contentId = "";
                        }
                        String episodeId = beldaVikImagePreviewActivity.episodeId;
                        SegmentContentNavigator.openSegmentContent(beldaVikImagePreviewActivity, contentId, episodeId != null ? episodeId : "", chatMessage);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
