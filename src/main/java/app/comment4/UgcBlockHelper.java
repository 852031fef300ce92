/*
 * Sends a request to block the author of a piece of user content and records the pair as pending
 * in BlockUserHelper's list. It also declares the listener interface that the comment callbacks
 * use to report a changed comment.
 */
package app.comment4;

import app.util2.ApiRequests;
import blockuser.BlockUserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UgcBlockHelper {
    public interface CommentUpdateListener {
        void onCommentChanged(app.comment3.Comment comment);
    }

    public static void blockUser(int type, int ugcContentId, int contentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("ugc_content_id", String.valueOf(ugcContentId));
        // -1 means no content id, so the field is left out of the request, although -1 is still
        // stored in the pending pair.
        if (contentId != -1) {
            map.put("content_id", String.valueOf(contentId));
        }
        BlockUserHelper companion = BlockUserHelper.INSTANCE;
        // The list is cast to ArrayList to add the pair, so it must be that concrete type. The
        // pair is added before the request is sent.
        List<kotlin.Pair<Integer, Integer>> pendingBlocks = BlockUserHelper.INSTANCE.getPendingBlocks();
        kotlin.Pair pair = new kotlin.Pair<>(Integer.valueOf(ugcContentId), Integer.valueOf(contentId));
        ((ArrayList) pendingBlocks).add(pair);
        // No response callback is passed, so the pending entry is not removed here whatever the
        // server answers.
        ApiRequests.postJsonCallback("POST", "/api/v2/sample-api/userUgcBlacklist/block", null, map, null);
    }
}
