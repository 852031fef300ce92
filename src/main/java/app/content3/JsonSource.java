/*
 * Parses an episode's dialog JSON into a message list, filters it and stores it as the episode
 * content, then hands the episode's images, media and characters with the messages to
 * DialogueResourceMerger.
 */
package app.content3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import app.comic.model.EpisodeResponse;
import app.content.parse.MessageFilter;
import app.comic.model.ChatMessageList;
import contribution.DialogueResourceMerger;

public class JsonSource implements ContentSource {


    @Override
    public void setContent(EpisodeResponse.EpisodeData episode, String data) {
        try {
            ChatMessageList messageList = JSON.parseObject(data, ChatMessageList.class);
            MessageFilter.filterMessages(messageList);
            episode.episodeContent = messageList;
            // A null parse result passes null messages to the merge.
            DialogueResourceMerger.mergeResources(episode.images, episode.media, episode.characters, messageList != null ? messageList.messages : null);
        } catch (JSONException e) {
            // A malformed payload is only printed; when the parse throws, episodeContent keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    @Override
    public String getContentUrl(EpisodeResponse.EpisodeData episode) {
        return episode.fileUrl;
    }
}
