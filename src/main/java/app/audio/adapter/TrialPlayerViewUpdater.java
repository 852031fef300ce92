/*
 * Forwards AudioPlayerManager events for one TrialAudioCardAdapter row to the three cards inside
 * it, R.id.at3, at4 and at5. Load and buffering pass the URL on, so only the card tagged with it
 * is marked; pause, stop, source change and error reset all three cards. Retry, play, prepared and
 * ready events change nothing. TrialAudioCardAdapter creates one per holder and removes it from
 * the player on detach.
 */
package app.audio.adapter;

import com.toon.novel.ease.R;

import app.paging2.BaseViewHolder;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public class TrialPlayerViewUpdater implements AudioPlayerManager.AudioEventListener {
    /**
     * Supplies the set and reset methods applied to the cards.
     */
    public final TrialAudioCardAdapter adapter;
    /**
     * The row whose three cached card views are updated.
     */
    public final BaseViewHolder holder;

    public TrialPlayerViewUpdater(TrialAudioCardAdapter trialAudioCardAdapter, BaseViewHolder holder) {
        this.adapter = trialAudioCardAdapter;
        this.holder = holder;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoad(String url) {
        // Shows the spinner on the card that matches url.
        adapter.setPlayingState(holder.findCachedView(R.id.at3), url);
        adapter.setPlayingState(holder.findCachedView(R.id.at4), url);
        adapter.setPlayingState(holder.findCachedView(R.id.at5), url);
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause2(String url) {
        adapter.resetPausedViews(holder.findCachedView(R.id.at3));
        adapter.resetPausedViews(holder.findCachedView(R.id.at4));
        adapter.resetPausedViews(holder.findCachedView(R.id.at5));
    }

    @Override
    public void onStop2(String url) {
        adapter.resetErrorViews(holder.findCachedView(R.id.at3));
        adapter.resetErrorViews(holder.findCachedView(R.id.at4));
        adapter.resetErrorViews(holder.findCachedView(R.id.at5));
    }

    @Override
    public void onBuffering(String url) {
        // Gives the matching card the animated cover and clears the others.
        adapter.setSelectedState(holder.findCachedView(R.id.at3), url);
        adapter.setSelectedState(holder.findCachedView(R.id.at4), url);
        adapter.setSelectedState(holder.findCachedView(R.id.at5), url);
    }

    @Override
    public void onPrepared(String url) {
    }

    @Override
    public void onSourceChanged(String url) {
        adapter.resetIdleViews(holder.findCachedView(R.id.at3));
        adapter.resetIdleViews(holder.findCachedView(R.id.at4));
        adapter.resetIdleViews(holder.findCachedView(R.id.at5));
    }

    @Override
    public void onError2(String url, AudioPlayerManager.AudioPlayException apException) {
        adapter.resetStoppedViews(holder.findCachedView(R.id.at3));
        adapter.resetStoppedViews(holder.findCachedView(R.id.at4));
        adapter.resetStoppedViews(holder.findCachedView(R.id.at5));
    }

    @Override
    public void onReady() {

    }
}
