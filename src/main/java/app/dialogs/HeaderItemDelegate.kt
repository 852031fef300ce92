/*
 * Adapter delegate for a header row whose fixed title opens the user's book lists of one type. The
 * type is taken from an IntPair's accumulate field.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import delegate.AdapterDelegate
import android.os.Bundle
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R

/**
 * Header row with a clickable title.
 */
class HeaderItemDelegate : AdapterDelegate() {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: kotlin.Any) {
        holder as BinderViewHolder
        // The casts throw if this delegate is registered for other holder or item types. The title
        // text is the same resource string for every item.
        item as IntPair
        holder.itemView.findViewById<TextView>(R.id.mq).text = holder.itemView.context.resources.getString(R.string.hj)

        holder.itemView.setOnClickListener {
            // The title opens the user's book lists of this type.
            val bundle = Bundle()
            // accumulate, not index, becomes the type parameter of the route URL.
            bundle.putInt("type", item.accumulate)
            UrlHandlerRouter.getInstance().openUrlWithCallback(holder.itemView.context, Router.buildUrlFromResource(R.string.bl4, bundle), null)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.yi, parent, false)
        return BinderViewHolder(view)
    }
}
