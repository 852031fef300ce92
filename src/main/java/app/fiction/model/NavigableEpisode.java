/*
 * Episode that reads its previous and next summaries from the prev and next JSON fields.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

public class NavigableEpisode extends BaseEpisode {

    @JSONField(name = "next")
    public EpisodeSummary next;

    @JSONField(name = "prev")
    public EpisodeSummary prev;

    @Override
    public EpisodeSummary getNextEpisode() {
        return next;
    }

    @Override
    public EpisodeSummary getPrevEpisode() {
        return prev;
    }

    @Override
    public boolean hasNext() {
        // Needs both a next summary and errorCode 0, so a failed response reports no next episode.
        return next != null && errorCode == 0;
    }
}
