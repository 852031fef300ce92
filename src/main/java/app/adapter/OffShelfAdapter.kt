/*
 * Adapter with at most one row, present only while hasOffShelf is true. The companion object fills
 * that row's text and image from fixed resources, and EpisodeResponseHandler keeps a reference to
 * the companion.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class OffShelfAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object OffShelfBinder {


        fun bindOffShelf(view: TextView, view2: SimpleDraweeView) {
            view.text = view.context.getString(R.string.asy)
            view2.setImageResource(R.drawable.acg)
        }
    }

    /**
     * Changing this does not notify the adapter, so callers must refresh it for the row to appear
     * or disappear.
     */
    var hasOffShelf: Boolean = false

    override fun getItemCount(): Int {
        var i = 0
        if (hasOffShelf) {
            i = 1
        }
        return i
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Holders always come from onCreateViewHolder as BaseViewHolder, so this cast holds. The
        // child views are looked up by id on every bind.
        val baseViewHolder = holder as BaseViewHolder
        val binder = OffShelfBinder
        val textView =
            baseViewHolder.retrieveChildView(R.id.bif) as TextView
        val simpleDraweeView =
            baseViewHolder.retrieveChildView(R.id.bie) as SimpleDraweeView
        binder.bindOffShelf(textView, simpleDraweeView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.ah7,
                viewGroup,
                false
            )
        )
    }
}
