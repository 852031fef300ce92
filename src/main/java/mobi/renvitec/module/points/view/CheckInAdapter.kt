/*
 * Binds a nullable list of CheckInDay entries into RecyclerView rows, one row per day, showing the
 * day's image, its reward count as "+N" and its day name. A checked-in day dims its icon and swaps
 * the reward text for the other marker view, and today's name gets its own text color. Row taps go
 * to the listener captured at bind time, and that listener decides what a tap does.
 */
package mobi.renvitec.module.points.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.points2.CheckInResponse.CheckInDay
import app.dialog4.setDebouncedClickListener

class CheckInAdapter(
    var items: ArrayList<CheckInDay>? = null,
    var listener: CheckInViewHolder.CheckInListener? = null,
) :
    RecyclerView.Adapter<CheckInViewHolder>() {

    override fun getItemCount(): Int {
        // A null list yields zero rows. The adapter never notifies itself, so whoever replaces
        // items must refresh it.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: CheckInViewHolder, position: Int) {
        // Returns without touching the views when the list is null or the position is past its
        // end.
        val data = items?.getOrNull(position) ?: return
        // The listener is copied at bind time, so replacing the field later only affects rows
        // bound afterwards.
        val listener = listener
        val icon = holder.itemView.findViewById<SimpleDraweeView>(R.id.ar1)
        val title = holder.itemView.findViewById<TextView>(R.id.cnk)
        val button = holder.itemView.findViewById<View>(R.id.ajj)
        val description = holder.itemView.findViewById<TextView>(R.id.ciu)
        icon.setImageURI(data.imageUrl)
        // 80 out of 255 leaves about a third of the opacity for checked-in days.
        icon.setImageAlpha(
            when (data.isCheckedIn) {
                true -> 80
                else -> 255
            }
        )
        title.text = "+${data.rewardCount}"
        description.text = data.dayName
        description.setTextColor(
            description.resources.getColor(
                when (data.isToday) {
                    true -> R.color.po
                    else -> R.color.op
                }
            )
        )
        // Exactly one of the two views shows: a day that is not checked in shows the reward text,
        // a checked-in day shows the marker view.
        title.isVisible = !data.isCheckedIn
        button.isVisible = data.isCheckedIn
        // Set on every bind, replacing the previous listener so that a recycled row reports its
        // current day.
        holder.itemView.setDebouncedClickListener {
            listener?.onCheckInClick(data)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CheckInViewHolder {
        return CheckInViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a3o, parent, false)
        )
    }
}
