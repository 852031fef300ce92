package app.audioplayer

import kotlinx.coroutines.launch

fun MainAudioPlayer.startRepeatPositionUpdater() {
    // Reads the position once per call. Repeated updates need repeated calls.
    scope.launch {
        currentPosition = player.currentPosition
        positionListener?.onPositionChanged(currentPosition)
    }
}
