/*
 * Shows a list of sign-in rewards, each row holding the reward's image and a "name x count" label.
 * onCreateViewHolder inflates one row layout into a CheckInHolder. onBindViewHolder casts the
 * holder back, lets the base adapter bind first, then fills the row from items at that position.
 */
package app.audio.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.SignInResponse
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class CheckInAdapter : BaseListAdapter3<SignInResponse.SignInReward, BaseViewHolder>() {

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast expects a holder made by onCreateViewHolder here; any other holder type throws
        // ClassCastException.
        val checkInHolder = holder as CheckInHolder<*>
        super.onBindViewHolder(checkInHolder, position)
        checkInHolder.bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gd, parent, false)
        return CheckInHolder<SignInResponse.SignInReward>(itemView)
    }

    // Every reward item shares one fixed view type
    override fun getItemViewType(position: Int): Int {
        return 12345875
    }

    class CheckInHolder<T>(view: View) : GenericViewHolder<T>(view) {
        override fun bind(t: T, position: Int) {
            // The generic item is cast to a reward, so a list holding other types throws here.
            bindItem(t as SignInResponse.SignInReward?)
        }
        @SuppressLint("SetTextI18n")
        fun bindItem(reward: SignInResponse.SignInReward?) {
            // A null reward leaves the recycled row showing whatever it showed before.
            reward?.run {
                itemView.findViewById<SimpleDraweeView>(R.id.bu7)
                    .setImageURI(imageUrl)
                // Name, the letter x and count are joined with no spaces, e.g. name "Coin" and
                // count 5 give "Coinx5".
                itemView.findViewById<TextView>(R.id.a54).text =
                    "${name}x$count"
            }
        }
    }
}
