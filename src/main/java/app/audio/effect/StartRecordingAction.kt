/*
 * Runs when the countdown ends. Unless the view model is marked as in the background, it starts
 * recording and plays the accompaniment from the timer's elapsed position, or 0. It starts
 * captions only if there are any, links the player's position listener to the accompaniment
 * player, and sets the state to RECORDING.
 */
package app.audio.effect

import androidx.lifecycle.viewModelScope
import app.audio.mix.ProgressCallbackAdapter
import app.audio.mix.RecorderStateRelay
import kotlinx.coroutines.launch

class StartRecordingAction(private val binder: CountDownBinder) : () -> Unit {
    override fun invoke() {
        val vm = binder.viewModel
        // 监听CountDownThree 结束，判断是否在后台，然后直接开始录制
        if (!vm.inBackground) {
            // The coroutine is only launched, so playback and the state change below go ahead
            // without waiting for recording to start.
            vm.viewModelScope.launch {
                vm.startRecordCoroutine()
            }

            val player = vm.player
            val startPosition = vm.timer.elapsedData.value ?: 0L
            val uriString = vm.outputPath
            val duration = vm.timer.maxDuration
            player.accompanimentPlayer.play(startPosition, uriString)
            if (player.captionList != null) {
                player.startCaptionTimer(startPosition, duration)
            }
            val listener = player.positionListener
            if (listener != null) {
                val recorder = player.accompanimentPlayer
                recorder.positionListener = ProgressCallbackAdapter(listener)
                recorder.stateListener = RecorderStateRelay(player)
            }

            vm.mutableState.value = RecordState2.RECORDING
        }
    }
}
