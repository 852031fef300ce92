/*
 * Rewinds audio playback by 15 seconds for the episode held by an EpisodeDetailAdapter. If the
 * player is not active, it first switches to that episode; it then seeks back from the current
 * position and reports the click with the content id.
 */
package app.click2;

import android.view.View;

import app.audio.AudioPlayerController;
import app.splitinstall.SplitUtils;
import app.util2.AppContext;
import mobi.renvitec.common.event.EventReporter;

public final class PrevSkipClickListener implements View.OnClickListener {
    /**
     * Supplies the episode to switch to when the player is not active.
     */
    public final EpisodeDetailAdapter player;
    public final int contentId;

    @Override
    public final void onClick(View view) {
        EpisodeDetailAdapter player = this.player;
        int contentId = this.contentId;

        SplitUtils.checkParameterNotNull(player, "this$0");

        if (!AudioPlayerController.getInstance().getAudioPlayer().isActive()) {
            AudioPlayerController.getInstance().switchEpisode(AppContext.INSTANCE.get(), player.episode, null);
        }
        // Seeks to the current position minus 15 seconds; for example, 40 s becomes 25 s.
        AudioPlayerController.getInstance().getAudioPlayer().seekTo(AudioPlayerController.getInstance().getAudioPlayer().getCurrentPositionSeconds() - 15);

        EventReporter.reportInt("audio_player_click_prev_15s_button", "content_id", contentId);
    }

    public PrevSkipClickListener(EpisodeDetailAdapter player, int contentId) {
        this.player = player;
        this.contentId = contentId;
    }
}
