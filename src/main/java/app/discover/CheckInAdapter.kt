/*
 * Renders a row of check-in calendar days, each cell showing a day label, two progress segments
 * and a gift icon. The adapter inflates one cell layout per item and hands each day with its
 * position to the holder. The holder picks colors and the gift image from the day's completion
 * flag and from whether it carries rewards. Every branch of the holder's bind sets each of these
 * views again, so a recycled cell keeps nothing from the day it showed before.
 */
package app.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import app.util2.ResultState
import com.toon.novel.ease.R
import models.CheckInCalendarResponse

class CheckInAdapter : BaseListAdapter3<CheckInCalendarResponse.CheckInDay, BaseViewHolder>() {

    /**
     * Runs the base adapter's binding on the holder before binding the day at this position; a
     * holder that is not a GenericViewHolder of check-in days fails the cast.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        (holder as GenericViewHolder<CheckInCalendarResponse.CheckInDay>)
            .also { super.onBindViewHolder(it, position) }
            .bind(items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return CheckInViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.am9, parent, false))
    }

    class CheckInViewHolder(view: View) :
        GenericViewHolder<CheckInCalendarResponse.CheckInDay>(view) {
        private val progressView1 = view.findViewById<View>(R.id.sm)
        private val progressView2 = view.findViewById<View>(R.id.sn)
        private val giftBox = view.findViewById<ImageView>(R.id.aju)
        private val daysText = view.findViewById<TextView>(R.id.sf)

        override fun bind(
            data: CheckInCalendarResponse.CheckInDay?,
            position: Int
        ) {
            // A null day leaves the cell exactly as it was last bound.
            if (data == null) return

            // the first day has no leading progress segment
            when {
                // Choosing DataState marks the case as handled, while EmptyState falls through to
                // the handler below, so positions 1 and up make the leading segment visible again
                // after recycling.
                position == 0 -> {
                    progressView1.visibility = View.GONE
                    ResultState.DataState(Unit)
                }

                else -> ResultState.EmptyState
            }.let { state ->
                when (state) {
                    is ResultState.EmptyState -> {
                        progressView1.visibility = View.VISIBLE
                    }

                    is ResultState.DataState<*> -> Unit
                }
            }

            daysText.text = data.days
            // Completion decides the palette and then the gift image: a completed day with no
            // rewards gets ce segments, ij text and the sp image, while an unfinished day with
            // rewards gets j1 segments, is text and the a0u image.
            when {
                data.isCompleted -> {
                    progressView1.setBackgroundColor(context.resources.getColor(R.color.ce))
                    progressView2.setBackgroundColor(context.resources.getColor(R.color.ce))
                    daysText.setTextColor(context.resources.getColor(R.color.ij))

                    when {
                        // Null and empty reward lists are treated alike and get the plain gift
                        // image; any reward present selects the other image.
                        null == data.rewards || data.rewards.isEmpty() -> {
                            giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.sp))
                            ResultState.DataState(Unit)
                        }

                        else -> ResultState.EmptyState
                    }.let { state ->
                        when (state) {
                            is ResultState.EmptyState -> {
                                giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.a0r))
                            }

                            is ResultState.DataState<*> -> Unit
                        }
                    }
                    // Returning DataState keeps the not-completed handler below from repainting a
                    // completed day.
                    ResultState.DataState(Unit)
                }

                else -> ResultState.EmptyState
            }.let { state ->
                when (state) {
                    is ResultState.EmptyState -> {
                        progressView1.setBackgroundColor(context.resources.getColor(R.color.j1))
                        progressView2.setBackgroundColor(context.resources.getColor(R.color.j1))
                        daysText.setTextColor(context.resources.getColor(R.color.`is`))

                        when {
                            null == data.rewards || data.rewards.isEmpty() -> {
                                giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.ayj))
                                ResultState.DataState(Unit)
                            }

                            else -> ResultState.EmptyState
                        }.let { rewardState ->
                            when (rewardState) {
                                is ResultState.EmptyState -> {
                                    giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.a0u))
                                }

                                is ResultState.DataState<*> -> Unit
                            }
                        }
                    }

                    is ResultState.DataState<*> -> Unit
                }
            }

            giftBox.setOnClickListener {
            }
        }

        companion object {
            const val defaultState = 0
        }
    }

}
