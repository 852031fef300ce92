package audio.detail

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity
import app.ui.popup.ToastCompat
import app.util2.ScreenUtils

/**
 * Touch event listener: detects a vertical swipe faster than [ScreenUtils.getScreenHeightWithContext] per 3 seconds when moving
 */
class TouchSwipeListener(private val activity: AcDetailPageActivity) : View.OnTouchListener {
    /**
     * Position and time of the previous event, the baseline for the next speed check.
     */
    private var lastTouchTime = 0L
    private var lastTouchY = 0f
    /**
     * Set once a swipe has been acted on, so one gesture triggers at most one switch.
     */
    private var swipeHandled = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event is not consumed.
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                swipeHandled = false
                lastTouchY = event.y
                lastTouchTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                if (!swipeHandled) {
                    val distY = event.y - lastTouchY
                    val currentTime = System.currentTimeMillis()
                    val deltaTime = currentTime - lastTouchTime

                    // Speed in px per ms between consecutive move events, not since the down
                    // event.
                    val speed = distY / deltaTime
                    // Threshold is covering the screen height within 3 seconds, e.g. a 2400 px
                    // screen needs more than 0.8 px per ms.
                    if (speed.absoluteValue * 3000 > ScreenUtils.getScreenHeightWithContext(activity)) {

                        var success = false

                        // pair of post can be null since the previous request is not responded or end of the queue reached
                        if (speed > 0) {
                            val vm = activity.audioSwitchViewModel
                            // With no preloaded neighbour nothing switches, but the gesture still
                            // counts as handled.
                            if (vm.prePost == null) {
                                ToastCompat.showShort(if (vm.reachedEnd) "no more" else "to fast")
                            } else {
                                // move to the previous post
                                val current = vm.currentPost.value
                                // reportSwitch runs while currentPost still holds the outgoing post.
                                vm.reportSwitch(false)
                                vm.nextPost = current
                                vm.currentIndex--
                                val pre = vm.prePost
                                // Cleared before loadPre so the slot is filled by a fresh
                                // fetch.
                                vm.prePost = null
                                vm.loadPre()
                                vm.viewModelScope.launch(Dispatchers.Main) {
                                    SwitchToPreJob(vm, pre).execute()
                                }
                                // fetch more posts when close to the start of the list
                                if (vm.currentIndex < vm.prefetchWindow) {
                                    vm.loadPage(false)
                                }
                                success = true
                            }
                        } else {
                            val vm = activity.audioSwitchViewModel
                            if (vm.nextPost == null) {
                                ToastCompat.showShort(if (vm.reachedEnd) "no more" else "to fast")
                            } else {
                                // move to the next post
                                val current = vm.currentPost.value
                                // reportSwitch runs while currentPost still holds the outgoing post.
                                vm.reportSwitch(true)
                                vm.prePost = current
                                vm.currentIndex++
                                val next = vm.nextPost
                                // Cleared before loadNext so the slot is filled by a fresh
                                // fetch.
                                vm.nextPost = null
                                vm.loadNext()
                                vm.viewModelScope.launch(Dispatchers.Main) {
                                    SwitchToNextJob(vm, next).execute()
                                }
                                // fetch more posts when close to the end of the list
                                if (vm.postIdList.size - vm.currentIndex <= vm.prefetchWindow) {
                                    vm.loadPage(true)
                                }
                                success = true
                            }
                        }

                        // After a switch the old post's playback is paused and its elapsed time
                        // reset, so it is not applied to the new post.
                        if (success) {
                            activity.showLoadingDialog(true)
                            activity.audioPlayViewModel.pause()
                            activity.audioPlayViewModel.playbackProgress.updateElapsed(0L)
                        }
                        // Set even when no switch happened, so later moves of this gesture are
                        // ignored.
                        swipeHandled = true
                    }
                    // The baseline moves on every move event, including those below the threshold.
                    lastTouchTime = currentTime
                    lastTouchY = event.y
                }
            }

            // The up event of a handled swipe is consumed, and the flag is cleared for the next
            // gesture.
            MotionEvent.ACTION_UP -> {
                if (swipeHandled) {
                    swipeHandled = false
                    return true
                }
            }
        }
        return swipeHandled
    }
}
