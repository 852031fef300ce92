/*
 * Receives each history record emitted by the subscription in the EpisodeAdapter constructor and
 * stores it as the adapter's current episode, which row colouring and the first scroll read.
 */
package app.click2;

import app.content5.HistoryEntity;

import functional.ResultConsumer;

public final class CurrentEpisodeConsumer implements ResultConsumer {
    public final EpisodeAdapter adapter;

    @Override
    public final void accept(Object value) {
        adapter.currentEpisode = (HistoryEntity) value;
    }

    public CurrentEpisodeConsumer(EpisodeAdapter episodeAdapter) {
        this.adapter = episodeAdapter;
    }
}
