/*
 * When the share pager settles on a page, this looks up the page's view in the adapter's viewMap
 * and starts a background save of its image. The save runs in GlobalScope on the IO dispatcher,
 * wrapped by LaunchSafeJob, and the job is stored in a HookHolder through an
 * ExceptionAwareCollector.
 */
package dalmeria.share

import androidx.viewpager2.widget.ViewPager2
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.LaunchSafeJob
import app.diagnostics2.HookHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mobi.renvitec.module.dalmeria.activity.SegmentShareActivity
import mobi.renvitec.module.dalmeria.adapter.FictionSegmentSharePagerAdapter

class SharePageChangeCallback(private val segmentShareActivity: SegmentShareActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val activity = segmentShareActivity
        // The cast throws if the binding, b or its adapter is null.
        val adapter = activity.binding?.b?.adapter as FictionSegmentSharePagerAdapter
        val view = adapter.viewMap[position]
        view.toString()
        val saveImage: suspend CoroutineScope.() -> Unit = {
            with(SaveSegmentImageCoroutine(activity, position, view)) { run() }
        }
        val holder = HookHolder<Unit>()
        holder.hook = ExceptionAwareCollector<Unit>(GlobalScope.launch(Dispatchers.IO) { LaunchSafeJob(this, saveImage, holder) })
    }
}
