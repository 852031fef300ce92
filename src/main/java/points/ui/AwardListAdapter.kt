/*
 * Shows a list of sign-in rewards, one row per SignInReward, in a RecyclerView. The caller assigns
 * items, and each bind looks up the row's child views and fills them from that reward. A row shows
 * an image, a name, a "+ count" label, and an optional expiry time, marker view and description.
 * Tapping a row opens the reward's clickUrl through UrlHandlerRouter.
 */
package points.ui

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.nav.UrlHandlerRouter
import app.dialog4.setDebouncedClickListener
import app.points2.SignInResponse
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import java.util.ArrayList

class AwardListAdapter : RecyclerView.Adapter<AwardViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so a refresh has to be requested
     * separately; null shows zero rows.
     */
    var items: ArrayList<SignInResponse.SignInReward>? = null

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        // The property is a mutable var, so it is copied into a local to allow the smart cast
        // below.
        val items = items
        if (items != null) {
            // getOrNull leaves the row unbound instead of throwing when the position falls outside
            // the current list.
            val item = items.getOrNull(position)
            if (item != null) {
                // The views are looked up on every bind because AwardViewHolder keeps no
                // references to them.
                val awardImage: SimpleDraweeView = holder.itemView.findViewById(R.id.a24)
                val awardName: TextView = holder.itemView.findViewById(R.id.k5)
                val awardCount: TextView = holder.itemView.findViewById(R.id.k2)
                val awardValid: TextView = holder.itemView.findViewById(R.id.k6)
                val awardLottery: View = holder.itemView.findViewById(R.id.k4)
                val awardDesc: TextView = holder.itemView.findViewById(R.id.k3)
                awardImage.setImageURI(item.imageUrl)
                awardName.setText(item.name)
                awardCount.setText("+ " + item.count)
                // 0 and 8 are View.VISIBLE and View.GONE, so an endAt of 0 or less hides the
                // expiry line and its placeholder text is never seen.
                awardValid.setVisibility(if (item.endAt > 0) 0 else 8)
                awardValid.setText(
                    holder.itemView.context.getString(R.string.b1h) + "  " + if (item.endAt > 0) {
                        // endAt is treated as seconds and multiplied by 1000, giving the
                        // milliseconds that DateFormat.format expects.
                        DateFormat
                            .format("yyyy/MM/dd HH:mm", item.endAt * 1000.toLong())
                            .toString()
                    } else "0000/00/00 00:00"
                )
                // Each of these visibility calls sets both states, so a recycled row never keeps
                // another reward's marker or description.
                awardLottery.setVisibility(if (item.type == 9) 0 else 8)
                awardDesc.setVisibility(if (StringUtils2.isNotEmpty(item.desc)) 0 else 8)
                awardDesc.setText(item.desc)
                holder.itemView.setDebouncedClickListener { UrlHandlerRouter.getInstance().openUrl(it.context, item.clickUrl) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val headerView: View = LayoutInflater.from(parent.context).inflate(R.layout.a1a, parent, false)
        return AwardViewHolder(headerView)
    }
}
