package app.jsresults;

/**
 * Whether the audio the page asked about is playing.
 */
public class PlayingResult extends SuccessResult {
    public boolean isPlaying;

    public PlayingResult(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
