/*
 * Shows at most one row, holding the default view of a topic: no row while content is null, and
 * one once it is set.
 */
package comment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.fiction.model.TopicInfo
import app.topic2.TopicItemViews
import com.toon.novel.ease.R

class SingleItemAdapter : RecyclerView.Adapter<BinderViewHolder>() {
    var content: TopicInfo? = null

    override fun getItemCount(): Int {
        return if (content == null) 0 else 1
    }

    override fun onBindViewHolder(holder: BinderViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BinderViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.a_r, parent, false)
        val packageView = view as FrameLayout
        // content is read only here, when the holder is created; onBindViewHolder does nothing, so
        // the row shows the topic present at creation.
        packageView.addView(content?.let { TopicItemViews.getDefaultView(it, parent) })
        return BinderViewHolder(view)
    }
}
