/*
 * Keeps one effect item in the dialog's grid in step with ExoPlayer playback, updating the item's
 * state and its wave through the holder it was created with.
 */
package app.audio.playlist

import com.google.android.exoplayer2.Player
import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity
import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity.ItemState

class SoundEffectPlayerListener(
    val data: AudioSoundEffectEntity.Data,
    val holder: SoundEffectDialog.SoundEffectAdapter.ItemViewHolder
) : Player.Listener {

    /**
     * READY marks the item Playing and animates its wave; ENDED resets it through resetItem,
     * clearing pendingId; idle and buffering only stop the wave.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                data.itemState = ItemState.Playing
                holder.updateState(data)
                holder.waveView?.start(true)
            }

            Player.STATE_ENDED -> {
                holder.resetItem(data)
            }

            else -> {
                holder.waveView?.stop()
            }
        }
    }
}
