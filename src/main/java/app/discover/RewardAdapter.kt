/*
 * Lists check-in rewards as image-and-label cells. The adapter inflates one layout for every item,
 * reports a single view type for all positions, and draws each reward through bindReward, which
 * the adapter and the holder's own bind both use so the two paths render the same.
 */
package app.discover

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import models.CheckInCalendarResponse

class RewardAdapter : BaseListAdapter3<CheckInCalendarResponse.CheckInReward, BaseViewHolder>() {

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * The base adapter's binding runs first, then the reward at this position is drawn.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        (holder as RewardViewHolder<CheckInCalendarResponse.CheckInReward>)
            .also { super.onBindViewHolder(it, position) }
            .bindReward(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return RewardViewHolder<CheckInCalendarResponse.CheckInReward>(
            LayoutInflater.from(parent.context).inflate(R.layout.aly, parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        return 12345875
    }

    class RewardViewHolder<T>(view: View) :
        GenericViewHolder<CheckInCalendarResponse.CheckInReward>(view) {

        @SuppressLint("SetTextI18n")
        fun bindReward(reward: CheckInCalendarResponse.CheckInReward?) {
            // A null reward leaves the cell's previous image and text in place.
            reward?.apply {
                itemView.findViewById<SimpleDraweeView>(R.id.bu7).setImageURI(imageUrl)
                itemView.findViewById<TextView>(R.id.a54).apply {
                    // Name and count are joined with an x and no space, so a reward named Coin
                    // with count 5 reads Coinx5.
                    text = "$name" + "x${count}"
                }
            }
        }

        override fun bind(
            data: CheckInCalendarResponse.CheckInReward?,
            position: Int
        ) {
            bindReward(data)
        }
    }
}
