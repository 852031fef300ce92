/*
 * Shows chapters as rows of a cover image, a title and a formatted count line, with views looked
 * up by id through BaseViewHolder.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.writing.AuthorInfoResponse
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class TodayUpdateAdapter : BaseListAdapter3<Any, BaseViewHolder>() {
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.hx, group, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A null item or one that is not a ChapterInfo throws here.
        val chapter = getItem(position) as AuthorInfoResponse.ChapterInfo
        holder.findDraweeView(R.id.aq1).setImageURI(chapter.imageUrl)

        holder.findTextView(R.id.cbc).text = chapter.title
        // The string resource is used as a format pattern filled with charCount.
        holder.findTextView(R.id.d1e).text = holder.context2.getString(R.string.w7).format(chapter.charCount)
    }
}
