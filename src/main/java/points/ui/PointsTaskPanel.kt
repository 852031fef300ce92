/*
 * Shows daily tasks in a list backed by a lazily created MultiTypeAdapter, which renders
 * TaskListResponse.TaskItem rows through a single PointTaskAdapter. The constructor finds the
 * views, disables change animations and observes three LiveData of pointsViewModel. taskList
 * emissions set the caption, with an optional coloured substring, and replace the rows. Then they
 * either call setDialogVisible(true) or request an ad. badgeCountData refreshes the rows at the
 * positions queued in taskIds, and dialogVisibleData refreshes every row.
 */
package points.ui

import ads3.AdRequest2
import ads3.AdService
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.lifecycle.Observer
import com.drakeet.multitype.MultiTypeAdapter
import app.listener2.SwitchClickListener
import app.observer.ContributionNavObserver
import app.observer.IndexedObserverB
import app.points.PointTaskAdapter
import app.points2.TaskListResponse
import app.util2.StringUtils2
import com.toon.novel.ease.R
import mobi.renvitec.module.points.view.SamsungCompatLinearLayoutManager
import points.viewmodel.PointsViewModel
import java.util.Locale

class PointsTaskPanel(
    var fragment: Fragment,
    var rootView: View?,
    val pointsViewModel: PointsViewModel
) {

    /**
     * adapterLazy reads helperLazy.value, so both delegates share one PointTaskAdapter, created on
     * first use.
     */
    val helperLazy = lazy {
        PointTaskAdapter(fragment, pointsViewModel)
    }
    val adapterLazy = lazy {
        MultiTypeAdapter().apply {
            register(TaskListResponse.TaskItem::class.java, helperLazy.value)
        }
    }

    var claimContainer: ViewGroup? = null
    var taskList: RecyclerView? = null
    var captionView: TextView? = null

    init {
        claimContainer = rootView?.findViewById(R.id.a4v)
        claimContainer?.setOnClickListener(SwitchClickListener(this, 6))
        taskList = rootView?.findViewById(R.id.c_h)
        captionView = rootView?.findViewById(R.id.a3p)
        // With a zero change duration and change animations off, notifyItemChanged rebinds rows in
        // place without a change animation.
        taskList?.itemAnimator?.changeDuration = 0L
        (taskList?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        taskList?.layoutManager = SamsungCompatLinearLayoutManager(fragment.context)
        // This first getAdapter call builds both lazy values.
        taskList?.adapter = getAdapter()

        pointsViewModel.taskList.observe(fragment.viewLifecycleOwner, Observer { result ->
            captionView?.let { caption ->
                caption.text = result.levelAdditionCaption
                // For the caption "Level bonus 20%" and captionRed "BONUS", the lowercase search
                // finds index 6, so characters 6 to 11 are coloured.
                val captionRed = result.captionRed
                if (!StringUtils2.isEmpty(captionRed)) {
                    val src = caption.text.toString()
                    // The isEmpty check above already excludes null, so the "" fallback only
                    // satisfies the type.
                    val value = captionRed ?: ""

                    // Colors the first case-insensitive occurrence of captionRed in the caption
                    val spannableString = SpannableString(src)
                    val indexOf = src.lowercase(Locale.getDefault()).indexOf(value.lowercase(Locale.getDefault()))
                    // When there is no match, the plain caption set earlier stays in place.
                    if (indexOf != -1) {
                        spannableString.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(caption.context, R.color.po)),
                            indexOf,
                            indexOf + value.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        caption.text = spannableString
                    }
                }
            }

            // The rows are replaced wholesale, so a full refresh is needed.
            getAdapter().items = result.dailyTasks
            getAdapter().notifyDataSetChanged()
            // When ads are blocked for these settings, the dialog flag is set. Otherwise an ad is
            // requested with the scene "prepare".
            if (AdService.instance.isBlocked(pointsViewModel.settings)) {
                pointsViewModel.setDialogVisible(true)
            } else {
                AdService.instance.requestAd(pointsViewModel.settings, AdRequest2().apply {
                    scene = "prepare"
                })
            }
        })

        pointsViewModel.badgeCountData.observe(fragment.viewLifecycleOwner, IndexedObserverB({
            // The ids are used as adapter positions, and the list is cleared afterwards so the
            // next emission refreshes only newly queued rows.
            for (i in pointsViewModel.taskIds) {
                getAdapter().notifyItemChanged(i)
            }
            pointsViewModel.taskIds.clear()
        }, 24))
        // Observed on the fragment view's lifecycle, so it stops when that view is destroyed.
        pointsViewModel.dialogVisibleData.observe(fragment.viewLifecycleOwner, ContributionNavObserver({
            getAdapter().notifyDataSetChanged()
        }, 25))
    }

    /**
     * Always returns the same lazily created adapter instance.
     */
    fun getAdapter(): MultiTypeAdapter {
        return adapterLazy.value
    }
}
