/*
 * Shows the player's controller whenever the system UI visibility flags reported for the activity
 * have bit 4 clear.
 */
package video.player;

import android.view.View;

import java.util.Objects;
import java.util.regex.Pattern;

import mobi.renvitec.module.videoplayer.VideoPlayerActivity;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final VideoPlayerActivity activity;

    public UiVisibilityListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        Pattern pattern = VideoPlayerActivity.pathPattern;
        Objects.requireNonNull(videoPlayerActivity);
        // Example: visibility 0 or 2 has bit 4 clear and shows the controller; 4 or 6 has it set
        // and changes nothing.
        if ((visibility & 4) == 0) {
            videoPlayerActivity.playerView.showController();
        }
    }
}
