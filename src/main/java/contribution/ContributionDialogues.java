/*
 * Prepares dialogue episodes for upload. updateEpisodeContent copies the episode's chat messages,
 * runs them through filterMessages, and posts them as JSON together with the episode fields.
 * filterMessages counts items with no character and no usable position, reports the count through
 * InvalidCountLogTask, and drops those items only when an AbilityConfig flag allows it.
 */
package contribution;

import com.alibaba.fastjson.JSON;

import app.buffer.CollectionUtils2;
import app.comic.model.ChatMessage;
import app.comic.model.ChatMessageList;
import app.comic.model.ContentStatResponse;
import app.comic.model.EpisodeResponse;
import app.util2.AbilityConfig;
import app.util2.ApiRequests;

import handler.WorkerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Dialogue management facade.
 */
public class ContributionDialogues {

    /**
     * Counts dialogue items that have no character and no usable position, logs the count and,
     * when enabled by config, removes them.
     *
     * @param dialogues dialogue items, filtered in place
     * @param content   label recorded with the log entry
     */
    public static void filterMessages(final List<ChatMessage> dialogues, final String content) {
        if (CollectionUtils2.isEmpty(dialogues)) {
            return;
        }
        final boolean shouldFilterNoCharacter = AbilityConfig
                .checkAbilityByKeys("filter_empty_dialog_item", null, null);
        final boolean shouldFilterNoPosition = AbilityConfig
                .checkAbilityByKeys("filter_dialog_item_position", null, null);
        // Taken before any removal, so the log reports the original size.
        final int totalCount = dialogues.size();
        int invalidCount = 0;
        for (Iterator i = dialogues.iterator(); i.hasNext(); ) {
            final ChatMessage dialogue = (ChatMessage) i.next();
            // Only items of type 0 with character id 0 can be counted as invalid.
            if (dialogue.type != 0 || dialogue.characterId != 0) continue;
            // Position 0 always counts as invalid; a negative position counts only when
            // filter_dialog_item_position is on. Example: position -1 is skipped with that flag
            // off and counted with it on, while position 3 is always kept.
            if (dialogue.characterPosition != 0 &&
                    (!shouldFilterNoPosition || dialogue.characterPosition >= 0)) continue;
            invalidCount++;
            if (shouldFilterNoCharacter) {
                // Removal goes through the iterator so the list can shrink during the loop; with
                // filter_empty_dialog_item off, items are only counted.
                i.remove();
            }
        }

        if (invalidCount > 0) {
            WorkerHelper.runOrPostOnMain(new InvalidCountLogTask(content, totalCount, invalidCount));
        }
    }

    /**
     * Uploads episode contents to the server.
     * @param episodeData target episode to update
     * @param isDraft whether saving as draft
     * @param callback server callback
     */
    public static void updateEpisodeContent(EpisodeResponse.EpisodeData episodeData,
                                            boolean isDraft,
                                            ApiRequests.ResponseListener<ContentStatResponse> callback) {
        final HashMap<String, String> params = new HashMap(6);
        params.put("content_id", String.valueOf(episodeData.contentId));
        params.put("id", String.valueOf(episodeData.id));
        // A copy is filtered, so items removed here stay in the episode's own message list;
        // content that is not a ChatMessageList uploads as an empty JSON array.
        final List<ChatMessage> messages = new ArrayList();
        if (episodeData.episodeContent instanceof ChatMessageList) {
            final List<ChatMessage> messageList = ((ChatMessageList) episodeData.episodeContent).messages;
            if (CollectionUtils2.isNotEmpty(messageList)) {
                messages.addAll(messageList);
            }
        }
        filterMessages(messages, "updateDialogEpisodeContent");
        params.put("content_data", JSON.toJSONString(messages));
        params.put("is_mature", String.valueOf(episodeData.isMature ? 1 : 0));
        params.put("open_at", String.valueOf(episodeData.openAt));
        params.put("title", episodeData.title);
        if (episodeData.authorsWords != null) {
            params.put("author_words", episodeData.authorsWords);
        }
        if (episodeData.advertiseContentIds != null) {
            params.put("advertise_content_ids", episodeData.advertiseContentIds);
        }
        // is_draft is sent as "1" or "0", in the same form as is_mature.
        if (isDraft) {
            params.put("is_draft", "1");
        } else {
            params.put("is_draft", "0");
        }
        ApiRequests.postWithParams("/api/contributionDialogues/updateEpisodeContent",
                null, params, callback, ContentStatResponse.class);
    }
}
