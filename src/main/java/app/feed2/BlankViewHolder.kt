/*
 * Inflates an item layout and implements Bindable with empty bind and release, so whatever item it
 * receives, the row shows the layout unchanged.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model5.RealmMediaItem
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class BlankViewHolder(parent: ViewGroup) :
    BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aeb, parent, false)), Bindable {
    override fun bind(item: RealmMediaItem?) {

    }

    override fun release() {

    }
}
