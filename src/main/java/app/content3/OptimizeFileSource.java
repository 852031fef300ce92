/*
 * Parses content exactly as MarkdownSource does, but fetches it from the episode's optimizeFileUrl
 * instead of its markdown URL.
 */
package app.content3;

import app.comic.model.EpisodeResponse;

public class OptimizeFileSource extends MarkdownSource {
    @Override
    public void setContent(EpisodeResponse.EpisodeData episode, String data) {
        super.setContent(episode, data);
    }

    @Override
    public String getContentUrl(EpisodeResponse.EpisodeData episode) {
        return episode.optimizeFileUrl;
    }
}
