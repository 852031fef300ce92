/*
 * Binds CouponCard entries into rows with an image, a title, a formatted episode count and a
 * compact watch count. Only selected cards show the claim button, and its background, text color
 * and label all follow isReceived. Tapping a button that has not been received passes the card to
 * the listener, and tapping elsewhere in the row opens the card's detail path through the router.
 */
package mobi.renvitec.module.points.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.nav.UrlHandlerRouter
import app.points2.CouponListResponse.CouponCard
import app.dialog4.setDebouncedClickListener
import app.util2.StringUtils2

class ContentUpdateAdapter(
    var items: ArrayList<CouponCard>? = null,
    var listener: ContentUpdateViewHolder.ContentUpdateListener? = null,
) :
    RecyclerView.Adapter<ContentUpdateViewHolder>() {

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ContentUpdateViewHolder, position: Int) {
        // Returns without binding when the list is null or the position is out of range.
        val data = items?.getOrNull(position) ?: return
        // The listener is captured at bind time, so a later replacement reaches only rows bound
        // after it.
        val listener = listener
        val icon = holder.itemView.findViewById<SimpleDraweeView>(R.id.ym)
        val title = holder.itemView.findViewById<TextView>(R.id.z1)
        val description = holder.itemView.findViewById<TextView>(R.id.d1g)
        val hot = holder.itemView.findViewById<TextView>(R.id.afz)
        val button = holder.itemView.findViewById<TextView>(R.id.ajj)
        icon.setImageURI(data.imageUrl)
        title.text = data.title
        // The string resource acts as a format pattern with openEpisodesCount as its single
        // argument.
        description.text = holder.itemView.context.getString(R.string.a6n)
            .format(data.openEpisodesCount)
        hot.text = StringUtils2.formatCompactCount(data.watchCount)
        // GONE rather than INVISIBLE, so unselected cards reserve no space for the button.
        if (data.selected) {
            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.GONE
        }
        // Background, text color and label are all keyed by the same isReceived flag, keeping the
        // three in step.
        button.setBackgroundResource(
            when (data.isReceived) {
                true -> R.drawable.ake
                else -> R.drawable.amn
            }
        )
        button.setTextColor(
            button.resources.getColor(
                when (data.isReceived) {
                    true -> R.color.po
                    else -> R.color.qi
                }
            )
        )
        button.setText(
            when (data.isReceived) {
                true -> R.string.y9
                else -> R.string.bqg
            }
        )
        // isReceived is read from the bound card when the tap happens, so setting the flag on that
        // object blocks repeat claims at once, although the look only changes on the next bind.
        button.setDebouncedClickListener {
            // was received
            if (data.isReceived) {
                return@setDebouncedClickListener
            }
            listener?.onRewardClick(data)
        }
        // Builds a path from the card id, so id 42 opens "/42/detail". The button is a descendant
        // with its own listener, so taps on it are consumed there and do not reach this one.
        holder.itemView.setDebouncedClickListener {
            // go to detail
            UrlHandlerRouter.getInstance().openUrlWithCallback(
                it.context,
                "/${data.id}/detail", null
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentUpdateViewHolder {
        return ContentUpdateViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.zi, parent, false)
        )
    }
}
