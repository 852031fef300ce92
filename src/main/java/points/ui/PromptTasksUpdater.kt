/*
 * Applies a task list response to the prompt-task section held by PointsSectionBinder. If prompt
 * tasks exist, it shows the header, formats the title from the first task's usedPoints and colors
 * a matching substring, and makes the count view open a bottom sheet listing every prompt task.
 * Otherwise it hides the header. In both cases the adapter receives the list and the first item
 * decoration is removed. When the response asks for it, the list smooth-scrolls 200 ms later to
 * the last task whose statusForUser is 2 or 3.
 */
package points.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.points2.TaskListResponse
import app.util2.StringUtils2
import com.toon.novel.ease.R
import handler.MainThread

internal class PromptTasksUpdater(private val binder: PointsSectionBinder) :
    (TaskListResponse) -> Unit {
    override fun invoke(data: TaskListResponse) {
        if (data.promptTasks.size > 0) {
            binder.headerView?.visibility = View.VISIBLE
            binder.titleView?.let { view ->
                val text1 = view.resources.getString(R.string.axd).run {
                    String.format(this, data.promptTasks[0].usedPoints)
                }
                view.text = text1

                // text2 is formatted from the same usedPoints as the title; if it occurs inside
                // the title, that part is colored.
                val text2 =
                    view.resources.getString(R.string.axb)
                        .run {
                            String.format(
                                this,
                                data.promptTasks[0].usedPoints
                            )
                        }

                if (!StringUtils2.isEmpty(text2)) {
                    val fullText = view.text.toString()
                    val spannableString = SpannableString(fullText)

                    // The search ignores case, but start and end index the original text, which
                    // holds as long as lowercase() keeps the length; for example, title "Use 50
                    // Points" and text2 "50 points" give start 4 and end 13.
                    val fullLowerCase = fullText.lowercase()
                    val subLowerCase = text2.lowercase()

                    val start = fullLowerCase.indexOf(subLowerCase)

                    if (start != -1) {
                        val end = start + text2.length

                        // With INCLUSIVE_EXCLUSIVE, text inserted later at the span's start takes
                        // the color, while text inserted at its end does not.
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.po
                                )
                            ),
                            start,
                            end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        view.text = spannableString
                    }
                }
            }

            // Visibility depends only on the first prompt task; it must have both a name and a
            // description.
            binder.countView?.run {
                val taskEntity = data.promptTasks[0]

                this.visibility = if (taskEntity.name.isNullOrEmpty() || taskEntity.description.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            // The listener is set even when the view was just made GONE, and the sheet receives
            // the whole prompt task list, not only the first task.
            binder.countView?.setOnClickListener {
                PointTaskBottomSheetDialog(
                    binder,
                    data.promptTasks
                ).show(binder.fragment.childFragmentManager,
                    "PointTasks")
            }
        } else {
            binder.headerView?.visibility = View.GONE
        }
        // This also runs for an empty list, so the adapter is cleared when there are no prompt
        // tasks.
        binder.adapter?.setData(data.promptTasks)
        // At most one decoration, the first, is removed per update; the count check avoids the
        // out-of-range error that removeItemDecorationAt throws when the list has no decorations.
        if ((binder.recyclerView?.itemDecorationCount ?: 0) > 0) {
            binder.recyclerView?.removeItemDecorationAt(0)
        }
        binder.adapter?.notifyDataSetChanged()
        if (data.needScrollPromptTasksToMiddle) {
            // The target is the last task with status 2 or 3. If none exists, indexOf(null) yields
            // -1 and nothing is posted.
            val lastItemNotFinished = data.promptTasks.findLast { it.statusForUser == 2 || it.statusForUser == 3 }
            // For example, statuses [2, 3, 1] make findLast return the item at index 1, so index
            // is 1.
            val index = data.promptTasks.indexOf(lastItemNotFinished)
            if (index >= 0) MainThread.mainHandler.postDelayed({
                // Smooth-scrolls the task list so that task ends at the list's end edge.
                val scroller = PointsSectionBinder.SnapLinearLayoutManager(binder.fragment.context ?: return@postDelayed)
                scroller.targetPosition = index
                binder.recyclerView?.layoutManager?.startSmoothScroll(scroller)
            }, 200)
        }
    }
}
