/*
 * Holds row view holders for a recent-game strip inside a LinearLayout, with a click listener and
 * a cap of five items. Each GameViewHolder inflates one row without attaching it and looks up its
 * game icon, cup icon and title.
 */
package recentgame

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import model.AwardResponse

class RecentGameAdapter(val container: LinearLayout) {
    val items = mutableListOf<GameViewHolder>()
    var listener: OnGameClickListener? = null
    val maxCount = 5

    interface OnGameClickListener {
        fun onGameClick(item: AwardResponse.AwardItem)
    }

    class GameViewHolder(parent: LinearLayout) {
        val itemView: View = LayoutInflater.from(parent.context).inflate(
            R.layout.a03, parent, false
        )
        val recentGameIcon: SimpleDraweeView = itemView.findViewById(R.id.ay6)
        val cupIcon: SimpleDraweeView = itemView.findViewById(R.id.awt)
        val recentGameTitle: TextView = itemView.findViewById(R.id.cxk)

        fun setVisible(visible: Boolean) {
            // INVISIBLE keeps the row's space in the layout, so hiding a row does not shift the
            // others.
            itemView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
