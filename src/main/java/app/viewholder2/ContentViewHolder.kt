/*
 * Base holder for content rows: it looks up the shared views once at construction and leaves bind
 * to subclasses. Every lookup is asserted with !!, so a layout missing any of the seven ids fails
 * when the holder is created, not during binding.
 */
package app.viewholder2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

abstract class ContentViewHolder<E>(view: View) : RecyclerView.ViewHolder(view) {

    val context: Context = view.context
    val divider: View = view.findViewById<View>(R.id.a81)!!
    val cover: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.au2)!!
    val cvName: TextView = view.findViewById<TextView>(R.id.csu)!!
    val typeIcon: ImageView = view.findViewById<ImageView>(R.id.ays)!!
    val title: TextView = view.findViewById<TextView>(R.id.cpc)!!
    val updateText: TextView = view.findViewById<TextView>(R.id.czy)!!
    val subtitle: TextView = view.findViewById<TextView>(R.id.cz0)!!

    abstract fun bind(data: E, position: Int, isLast: Boolean)
}
