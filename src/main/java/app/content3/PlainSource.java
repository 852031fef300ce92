/*
 * Uses the downloaded text unparsed as the episode content, fetched from the episode's fileUrl.
 */
package app.content3;

import app.comic.model.EpisodeResponse;

public class PlainSource implements ContentSource {

    @Override
    public void setContent(EpisodeResponse.EpisodeData episode, String data) {
        episode.episodeContent = data;
    }

    @Override
    public String getContentUrl(EpisodeResponse.EpisodeData episode) {
        return episode.fileUrl;
    }
}
