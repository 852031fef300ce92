/*
 * Shows a gift row. bind parses the item's rawJson as a GiftEffect to show the charm total, uses
 * localUrl as the subtitle text and uses path as the avatar image URI.
 */
package app.feed2

import android.view.View
import android.widget.TextView
import app.model5.GiftEffect
import app.model5.RealmMediaItem
import app.reader.ReaderTextUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class CharmViewHolder(itemView: View) : BaseCardHolder(itemView) {
    /**
     * Each view is nullable, so if the layout lacks an id, bind just skips that view.
     */
    var charmView: TextView? = itemView.findViewById(R.id.s3)
    var subtitleView: TextView? = itemView.findViewById(R.id.zc)
    var avatarView: SimpleDraweeView? = itemView.findViewById(R.id.apv)

    override fun bind(item: RealmMediaItem?) {
        // A null item clears nothing, so a reused row keeps the text and image from its previous
        // bind.
        if (item == null) return
        val data = ReaderTextUtils.parseJsonAs(item.rawJson, GiftEffect::class.java)
        if (data != null) {
            // For example, charm 5 and count 3 show "+15". If rawJson fails to parse, the view
            // is cleared.
            charmView?.text = "+" + data.charm * data.count
        } else {
            charmView?.text = ""
        }
        subtitleView?.text = item.localUrl
        avatarView?.setImageURI(item.path)
    }

    override fun release() {

    }

}
