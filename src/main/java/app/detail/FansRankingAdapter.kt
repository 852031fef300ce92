/*
 * Fills the fans-ranking card from a SupportResponse in one bindItem pass. It sets the headline
 * text and the top fan's name, then up to three avatars with their paired views, and finally the
 * click handlers of two debounced buttons.
 */
package app.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.gift.GiftDialogFragment
import app.gift.SupportResponse
import app.dialog4.setDebouncedClickListener
import mobi.renvitec.module.basereader.activity.FansRankActivity

/**
 * Binds a SupportResponse into the fans-ranking card. The constructor position is the content id:
 * the gift button opens the gift dialog for it, and the ranking screen gets it.
 */
class FansRankingAdapter(
        val position: Int
) : SingleItemAdapter<SupportResponse>(R.layout.a9l) {

    override fun bindItem(holder: RecyclerView.ViewHolder, data: SupportResponse) {

        val itemView = holder.itemView

        itemView.findViewById<TextView>(R.id.cjr)?.apply {
            // The support count is shown only when totalFansContribution is non-blank. A null or
            // blank value falls back to the plain string a5m.
            this.text = if (data.data.totalFansContribution?.isNotBlank() == true) {
                val pluralString = itemView.context.getString(R.string.a2s)
                String.format(pluralString, data.data.supportCount)
            } else {
                itemView.context.resources.getString(R.string.a5m)
            }
        }

        itemView.findViewById<TextView>(R.id.aec)?.apply {
            // A null data and a null or blank fansName both fall back to string bct. Otherwise the
            // name fills the a2r format.
            this.text = data.data?.run {
                this.fansName?.takeIf { it.isNotBlank() }?.let {
                    val pluralString = itemView.context.getString(R.string.a2r)
                    String.format(pluralString, it)
                } ?: itemView.context.getString(R.string.bct)
            } ?: itemView.context.getString(R.string.bct)
        }

        // The three views are looked up by id and may be null, so each use below goes through a
        // safe call.
        val emptyImages = arrayOf<View?>(itemView.findViewById(R.id.cd7),itemView.findViewById(R.id.cd8),itemView.findViewById(R.id.cd9))

        // All three views cd7 to cd9 get the same visibility: visible when topFans has entries,
        // gone when it is null or empty.
        emptyImages[0]?.apply {
            this.visibility = if (data.data.topFans.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        emptyImages[1]?.apply {
            this.visibility = if (data.data.topFans.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        emptyImages[2]?.apply {
            this.visibility = if (data.data.topFans.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        if (!data.data.topFans.isNullOrEmpty()) {
            val images = arrayOf<SimpleDraweeView?>(itemView.findViewById(R.id.aw2),itemView.findViewById(R.id.aw3),itemView.findViewById(R.id.aw4))

            // Only the first three fans are drawn, matching the three image views; any further
            // entries are ignored.
            var size = data.data.topFans.size
            if (size > 3) {
                size = 3
            }
            // Example: with two fans, images 0 and 1 get their URLs, and the next loop hides only
            // the view at index 2.
            for (i in 0 until size) {
                images[i]?.setImageURI(data.data.topFans[i].imageUrl)
            }
            // hide the placeholders that have no fan to show
            for (i in size until 3) {
                emptyImages[i]?.apply {
                    this.visibility = View.GONE
                }
            }
        }

        val context = itemView.context
        // The gift button gets a listener only when the card sits in a FragmentActivity, so the
        // cast inside the listener holds, as GiftDialogFragment.show takes one. Elsewhere the
        // button has no listener set here.
        if(context is FragmentActivity) {
            val sendGiftBtn: View = itemView.findViewById(R.id.c1s)
            sendGiftBtn.setDebouncedClickListener(View.OnClickListener {
                GiftDialogFragment.show(itemView.context as FragmentActivity, position, false)
            })
        }

        val ll_reward_fans_ranking: View = itemView.findViewById(R.id.b84)
        ll_reward_fans_ranking.setDebouncedClickListener(View.OnClickListener {
            // The ranking screen gets the content id under the key "id".
            itemView.context.startActivity(Intent(itemView.context, FansRankActivity::class.java).putExtra("id", position))
        })
    }
}
