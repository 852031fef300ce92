/*
 * Binds the row shown when the read-more list has no results, using a Boolean as its item. The
 * message text is changed only when that flag is false. When it is true, the text stays as the
 * layout or an earlier binding left it.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import com.toon.novel.ease.R
import delegate.AdapterDelegate
import readmore.ReadMoreViewModel

class NoDataDelegate(val viewModel: ReadMoreViewModel) :AdapterDelegate() {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as BinderViewHolder
        val data = item as Boolean
        val message =  holder.itemView.findViewById<TextView>(R.id.cn9)
        if (!data)
            message.setText(R.string.bce)
        val noDataLayout = holder.itemView.findViewById<View>(R.id.bkm)
        // Hidden only once loading is over and there are items to show.
        val isShow = if (viewModel.suggestionLoader.loadingState.value == false && viewModel.suggestionLoader.suggestions.isNotEmpty()) {
            false
        } else {
            true
        }
        noDataLayout.isVisible = isShow
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.a1o, parent, false)
        return BinderViewHolder(view)
    }
}
