package app.greeting

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.buffer.CollectionUtils2
import app.dialog4.setDebouncedClickListener
import app.paging2.BaseViewHolder
import app.quality.ViewInflater
import app.chat.model.GroupListResult.GroupItem as ChildItem
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import java.util.Locale

class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  
  var items: List<ChildItem>? = null
  var keyword: String? = null
  var clickListener: ItemClickListener? = null

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val avatar = holder.itemView.findViewById<SimpleDraweeView>(R.id.air)
    val name = holder.itemView.findViewById<TextView>(R.id.ais)
    // An index outside the list yields null, which clears both the image and the name.
    val data = items?.let { CollectionUtils2.getOrNull(it, position) }
      avatar.setImageURI(data?.imageUrl)
      // The name text is reset on every bind, so a highlight from a recycled row never carries
      // over.
      name.text = items?.let { CollectionUtils2.getOrNull(it, position) }?.name
      // The item is looked up again at click time by the bound position. If the list has changed
      // since binding, this may give a different item or none.
      holder.itemView.setDebouncedClickListener {
        items?.let {items ->
          val item = CollectionUtils2.getOrNull(items, position)
          if(item != null) {
            clickListener?.onItemClick(item)
          }
        }
       }

    // Highlights the first case-insensitive match of the keyword in the name.
    if (!StringUtils2.isEmpty(keyword)) {
      val text = name.text.toString()
      val searchWord = keyword ?: ""
      val spannableString = SpannableString(text)
      // Both strings are lowercased with the default locale, and the span offsets come from the
      // lowercased text.
      val lowerText = text.lowercase(Locale.getDefault())
      val lowerSearchWord = searchWord.lowercase(Locale.getDefault())
      var startIndex = lowerText.indexOf(lowerSearchWord, 0, false)
      if (startIndex != -1) {
        // The end offset uses the keyword length. For example, "Anna" with keyword "nn" gives a
        // span from 1 to 3.
        val endIndex = startIndex + searchWord.length
        spannableString.setSpan(
          ForegroundColorSpan(ContextCompat.getColor(name.context, R.color.po)),
          startIndex,
          endIndex,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The text is replaced only when a match exists; otherwise the plain name set above stays.
        name.text = spannableString
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = ViewInflater.inflate(parent, "parent", R.layout.xh, parent, false)
    return BaseViewHolder(view)
  }

  interface ItemClickListener {
    fun onItemClick(item: ChildItem)
  }
}
