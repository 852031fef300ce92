package app.audio.effect

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import recording.RecordAudioPermissionRequest
import app.callback2.EventRouter
import app.click3.SwitchClickListener
import app.contribution6.ChangeObserver
import mobi.renvitec.community.audio.common.RecordTimeDisplayView
import mobi.renvitec.community.audio.common.RecordToggleView

/**
 * Wires a recording screen's controls to a RecordViewModel as soon as it is built: the toggle's
 * pause and record clicks, the rerecord layout, the optional extra layout and the time display. It
 * then observes the timer's elapsed time and the recording state for as long as the lifecycle
 * owner lives. Changes go to ChangeObserver and EventRouter, each given this binder as its target.
 */
class RecordControlBinder(
    val lifecycleOwner: LifecycleOwner,
    val vm: RecordViewModel,
    val recordToggleView: RecordToggleView,
    val layoutRerecord: View, // 重新录制布局
    @JvmField val timeDisplay: RecordTimeDisplayView?,
    val extraLayout: View? = null
) {
    /**
     * Built on first access. It is null when the rerecord layout's context is not an Activity, and
     * a granted permission runs PrepareRecorderAction.
     */
    val confirmDialog by lazy {
        (layoutRerecord.context as? Activity)?.let {
            RecordAudioPermissionRequest(it, onGranted = PrepareRecorderAction(this))
        }
    }

    init {
        // The extra layout is optional, so its click is wired only when it is present.
        if (extraLayout != null) {
            extraLayout.setOnClickListener(SwitchClickListener(this, 13))
        }
        recordToggleView.onPauseClickListener = TogglePlaybackAction(this) // 点击时暂停录制
        recordToggleView.onRecordClickListener = RecordStartCallbackAction(this)
        layoutRerecord.setOnClickListener { vm.rerecord() } // 再录一次
        // The total is read once here; later changes to maxDuration are not shown.
        timeDisplay?.setTotalTimeMs(vm.timer.maxDuration) // 设置时间展示总时长
        vm.timer.elapsedData.observe(lifecycleOwner, ChangeObserver(this, 1)) // 观察时间变化
        vm.state.observe(lifecycleOwner, EventRouter(this, 1)) // 观察状态变化
    }
}
