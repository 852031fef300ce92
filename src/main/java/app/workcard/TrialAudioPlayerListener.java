/*
 * Keeps the trial ranking page's own play button, thumbnail animation, footer and loading bar in
 * step with audio player events. The button's tag holds the URL of the user's own trial audio, so
 * an event only counts for this button when its URL equals that tag. Pause, stop, source change
 * and error all reset the controls to idle. Buffering and loading select the controls only for a
 * matching URL, and the remaining events do nothing.
 */
package app.workcard;

import android.view.View;

import app.util2.ImageLoader;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.audiorecord.activities.AudioTrialRankingActivity;

public class TrialAudioPlayerListener implements AudioPlayerManager.AudioEventListener {
    public final AudioTrialRankingActivity activity;

    public TrialAudioPlayerListener(AudioTrialRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPrepared(String url) {

    }

    @Override
    public void onPause2(String url) {
        this.activity.playButtonView.setSelected(false);
        this.activity.thumbnailImage.setController(null);
        // 8 is the value of View.GONE, so this matches the other reset handlers.
        this.activity.footerView.setVisibility(8);
        this.activity.loadingBar.setVisibility(8);
    }

    @Override
    public void onStop2(String url) {
        this.activity.playButtonView.setSelected(false);
        this.activity.thumbnailImage.setController(null);
        this.activity.footerView.setVisibility(View.GONE);
        this.activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onSourceChanged(String url) {
        this.activity.playButtonView.setSelected(false);
        this.activity.thumbnailImage.setController(null);
        this.activity.footerView.setVisibility(View.GONE);
        this.activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onError2(String url, AudioPlayerManager.AudioPlayException error) {
        this.activity.playButtonView.setSelected(false);
        this.activity.thumbnailImage.setController(null);
        this.activity.footerView.setVisibility(View.GONE);
        this.activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onBuffering(String url) {
        this.activity.loadingBar.setVisibility(View.GONE);
        // A null tag, as when the user has no submitted audio, never matches, so the button ends
        // up deselected.
        this.activity.playButtonView.setSelected(this.activity.playButtonView.getTag() != null && this.activity.playButtonView.getTag().equals(url));
        if (this.activity.playButtonView.isSelected()) {
            // The loading bar is hidden first because buffering for the matching URL is shown by
            // the animated thumbnail instead.
            ImageLoader.loadAnimated(this.activity.thumbnailImage, "res:///2131231044", true);
        } else {
            this.activity.thumbnailImage.setController(null);
        }

        this.activity.footerView.setVisibility(this.activity.playButtonView.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoad(String url) {
        // On load, a matching URL shows the loading bar, and the thumbnail animation is cleared
        // either way until buffering starts it again.
        this.activity.playButtonView.setSelected(this.activity.playButtonView.getTag() != null && this.activity.playButtonView.getTag().equals(url));
        if (this.activity.playButtonView.isSelected()) {
            this.activity.loadingBar.setVisibility(View.VISIBLE);
        }

        this.activity.thumbnailImage.setController(null);
        this.activity.footerView.setVisibility(this.activity.playButtonView.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReady() {

    }

}
