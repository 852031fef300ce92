/*
 * Feed card holder built on the aef layout that adds the same two child holders as the ads card,
 * sharing this itemView.
 */
package app.itemcard

import android.view.ViewGroup
import app.feed2.CharmViewHolder
import app.feed2.CompositeViewHolder
import app.feed2.UserCardHolder
import com.toon.novel.ease.R

class PromoCardHolder(viewGroup: ViewGroup) : CompositeViewHolder(viewGroup, R.layout.aef) {
    init {
        children.add(UserCardHolder(itemView))
        children.add(CharmViewHolder(itemView))
    }
}
