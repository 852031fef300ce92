/*
 * Lets each content format say where to fetch an episode's content and how to store it.
 */
package app.content3;

import app.comic.model.EpisodeResponse;

public interface ContentSource {

    void setContent(EpisodeResponse.EpisodeData episode, String content);

    String getContentUrl(EpisodeResponse.EpisodeData episode);

}
