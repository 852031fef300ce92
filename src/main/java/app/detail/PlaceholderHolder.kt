/*
 * Shows a fixed text and image in the placeholder layout.
 */
package app.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class PlaceholderHolder : SingleItemAdapter<PlaceholderItem>(R.layout.ah7) {

    /**
     * The PlaceholderItem is never read, so every bind shows the same string and drawable.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, data: PlaceholderItem) {
        with(holder.itemView) {
            val text = context.getString(R.string.asy)
            val imageUri = R.drawable.acg
            findViewById<TextView>(R.id.bif).text = text
            findViewById<SimpleDraweeView>(R.id.bie).setImageResource(imageUri)
        }
    }
}
