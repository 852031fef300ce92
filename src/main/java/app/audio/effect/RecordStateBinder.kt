package app.audio.effect

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import mobi.renvitec.community.audio.common.TopRecordStateView

/**
 * Mirrors each state change onto stateView, and each message onto timeText, while owner is active.
 */
class RecordStateBinder(
    val owner: LifecycleOwner,
    val vm: RecordViewModel,
    val stateView: TopRecordStateView,
    val timeText: TextView,
) {
    init {
        vm.state.observe(owner) { new ->
            stateView.updateState(state = new)
        }

        vm.message.observe(owner) { timeText.text = it }
    }
}
