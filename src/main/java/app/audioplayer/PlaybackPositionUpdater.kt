package app.audioplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun MgtAudioPlayer.startPositionUpdater() {
    // Reads the position once per call. Repeated updates need repeated calls.
    // The player is read on the main thread, as the player's other calls do.
    CoroutineScope(Dispatchers.Main).launch {
        positionMs = player.currentPosition
        positionListener?.onPositionChanged(positionMs)
    }
}
