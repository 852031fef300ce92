/*
 * Watches a player that is playing one sound effect. When playback reaches STATE_ENDED, it asks
 * the item view holder to reset that effect's row, and it ignores every other state change.
 */
package app.audio.playlist

import com.google.android.exoplayer2.Player
import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity

class SoundEffectPlaybackListener(
    private val listener: SoundEffectDialog.SoundEffectAdapter.ItemViewHolder,
    private val soundEffect: AudioSoundEffectEntity.Data,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            listener.resetItem(soundEffect)
        }
    }
}
