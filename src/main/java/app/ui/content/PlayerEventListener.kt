/*
 * Feeds player events into the audio view model: the playing flag updates isPrepared, state
 * changes update playerState and positionState, and errors force the idle state. playerState holds
 * the last recorded state, so positionState gets a value only when the state really changes.
 */
package app.ui.content

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class PlayerEventListener(
    val player: BeldaVikAudioViewModel,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The log message is built but never emitted
        val tag = player.tag
        IsPlayingLogMessage(isPlaying)
        player.isPrepared = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val tag = player.tag
        PlaybackStateLogMessage(playbackState)
        // Idle or ended means no segment is playing, so it is cleared even when the state itself
        // is unchanged.
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            player.currentSegment = null
        }
        if (player.playerState != playbackState) {
            PlayerStateLogMessage(player, playbackState)
            player.playerState = playbackState
            player.positionState.value = playbackState
        }
    }

    /**
     * An error counts as a move to STATE_IDLE, so positionState observers see the same idle value
     * as from a normal state change.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        player.currentSegment = null
        if (player.playerState != Player.STATE_IDLE) {
            PlayerStateLogMessage(player, Player.STATE_IDLE)
            player.playerState = Player.STATE_IDLE
            player.positionState.value = Player.STATE_IDLE
        }
    }
}
