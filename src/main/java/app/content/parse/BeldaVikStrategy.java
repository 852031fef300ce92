/*
 * Turns a dialog-novel episode's JSON into chat messages on the ContentDetail. process parses the
 * list, runs the shared message filter, optionally drops repeated message ids, and copies
 * per-segment comment data onto matching messages. It then stores the list on the entry and passes
 * it, with the entry's images, media and characters, to the resource merger and the character
 * cache. getSource tells callers that the raw JSON lives in the data field.
 */
package app.content.parse;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.comic.model.ChatMessage;
import app.comic.model.ChatMessageList;
import app.comic.model.ContentDetail;
import app.quality.ViewInflater;
import contribution.CharacterCache;
import contribution.DialogueResourceMerger;
import mobi.renvitec.module.base.sensors.AppQualityLogger;

public class BeldaVikStrategy implements ContentStrategy {
    @Override
    public void process(ContentDetail contentDetail, String rawContent) {
        var messageList = JSON.parseObject(rawContent, ChatMessageList.class);
        MessageFilter.filterMessages(messageList);
        // Messages with id 0 or below are always kept, while a positive id is kept only where it
        // first appears. For ids 5, 0, 5, 7, 0 the kept list is 5, 0, 7, 0.
        if (MessageFilter.duplicatedFilterEnabled) {
            Iterable<ChatMessage> chatMessages = messageList != null ? messageList.messages : null;
            if (chatMessages != null) {
                ArrayList<Long> chatMessageItemList = new ArrayList();
                List<ChatMessage> realList = new ArrayList<>();
                boolean contentHasBeenFilteredFlag = false;

                for (var chatMessage : chatMessages) {
                    boolean hasAddFlag = (chatMessage.id <= 0 || !chatMessageItemList.contains(chatMessage.id));
                    if (hasAddFlag) {
                        chatMessageItemList.add(chatMessage.id);
                    } else {
                        contentHasBeenFilteredFlag = true;
                    }

                    if (hasAddFlag) {
                        realList.add(chatMessage);
                    }
                }

                // The list is replaced and a quality event logged only when something was dropped,
                // so a list with no repeats stays the parsed instance.
                if (contentHasBeenFilteredFlag) {
                    messageList.messages = realList;
                    var event = ViewInflater.newQualityFields("duplicated_dialog_novel_item");
                    event.setMessage("{\"content_id\": " + (contentDetail != null ? contentDetail.contentId : null) + ", \"episode_id\": " + (contentDetail != null ? contentDetail.episodeId : null) + "}");
                    AppQualityLogger.logQuality(event);
                }
            }
        }

        // Every segment comment whose segment_id equals a message id is copied onto that message;
        // if several match, the last one in segmentComments wins.
        if (contentDetail.segmentComments != null && messageList != null && messageList.messages != null) {
            for (int i2 = 0; i2 < messageList.messages.size(); i2++) {
                for (int j = 0; j < contentDetail.segmentComments.size(); j++) {
                    if (messageList.messages.get(i2).id == Long.valueOf(contentDetail.segmentComments.get(j).segment_id).longValue()) {
                        messageList.messages.get(i2).commentCount = contentDetail.segmentComments.get(j).comment_count;
                        messageList.messages.get(i2).iconType = contentDetail.segmentComments.get(j).icon_type;
                        messageList.messages.get(i2).qualityComment = contentDetail.segmentComments.get(j).qualityComment;
                    }
                }
            }
        }

        contentDetail.chatMessages = messageList != null ? messageList.messages : null;
        DialogueResourceMerger.mergeResources(contentDetail.images, contentDetail.media, contentDetail.characters, contentDetail.chatMessages);
        CharacterCache.cacheServerCharacters(contentDetail.characters);
        // Set last, once the messages, merged resources and character cache are all in place.
        contentDetail.hasCachedContent = true;
    }

    @Override
    public String getSource(ContentDetail contentDetail) {
        return contentDetail.data;
    }
}
