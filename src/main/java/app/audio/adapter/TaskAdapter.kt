/*
 * Shows sign-in days as a chain of steps, each row having two progress line segments, a gift box
 * icon and a day label. Colors and icon depend on whether the day is completed and whether it has
 * rewards. onBindViewHolder lets the base adapter bind first, then calls TaskHolder.bind with the
 * item and position. Gift box taps go to a ClickHandler built from the holder, the day and the
 * code 15.
 */
package app.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.SignInResponse
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import app.ui3.ClickHandler
import com.toon.novel.ease.R

class TaskAdapter: BaseListAdapter3<SignInResponse.SignInDay, BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders are assumed to be TaskHolder, as created below; another type throws
        // ClassCastException.
        val viewHolder = holder as GenericViewHolder<*>
        super.onBindViewHolder(viewHolder, position)
        (viewHolder as TaskHolder).bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.hh, parent, false)
        return TaskHolder(itemView)
    }

    class TaskHolder(view: View) : GenericViewHolder<SignInResponse.SignInDay>(view) {
        companion object {
            const val viewType = 0
        }

        /**
         * progressFirst is hidden on the first row; progressSecond is shown on every row.
         */
        val progressFirst: View = view.findViewById(R.id.sm)
        val progressSecond: View = view.findViewById(R.id.sn)
        val giftBox: ImageView = view.findViewById(R.id.aju)
        val daysText: TextView = view.findViewById(R.id.sf)

        override fun bind(day: SignInResponse.SignInDay?, position: Int) {
            // A null day leaves the recycled row as it was.
            day?.let {
                // The first day has no progress line leading into it
                if (position == 0) {
                    progressFirst.visibility = View.GONE
                } else {
                    progressFirst.visibility = View.VISIBLE
                }

                daysText.text = it.days

                // Completed days use colors ce and ij; other days use j1 and is for the same
                // views.
                if (it.isCompleted) {
                    progressFirst.setBackgroundColor(context.resources.getColor(R.color.ce))
                    progressSecond.setBackgroundColor(context.resources.getColor(R.color.ce))
                    daysText.setTextColor(context.resources.getColor(R.color.ij))
                    // The icon comes from completed state and rewards together, e.g. completed
                    // with no rewards gives sp, not completed with rewards gives a0u.
                    if (it.rewards.isNullOrEmpty()) {
                        giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.sp))
                    } else {
                        giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.a0r))
                    }
                } else {
                    progressFirst.setBackgroundColor(context.resources.getColor(R.color.j1))
                    progressSecond.setBackgroundColor(context.resources.getColor(R.color.j1))
                    daysText.setTextColor(context.resources.getColor(R.color.`is`))
                    if (it.rewards.isNullOrEmpty()) {
                        giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.ayj))
                    } else {
                        giftBox.setImageDrawable(context.resources.getDrawable(R.drawable.a0u))
                    }
                }
                // The listener is replaced on each bind so a recycled row reports its current day.
                giftBox.setOnClickListener(ClickHandler(this, it, 15))
            }
        }
    }


}
