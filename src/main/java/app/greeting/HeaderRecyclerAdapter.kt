/*
 * Shows a plain list of UserInfo rows. Each row is bound by a UserSearchViewHolder with the shared
 * click listener and the search keyword, so matches can be marked. A null list shows no rows.
 */
package app.greeting

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.buffer.CollectionUtils2
import app.feed2.UserSearchViewHolder
import app.model4.UserInfo
import app.quality.ViewInflater
import com.toon.novel.ease.R

class HeaderRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  
  var items: List<UserInfo>? = null
  
  var keyword: String? = null
  
  var clickListener: UserSearchViewHolder.OnUserClickListener? = null
  
  override fun getItemCount(): Int {
    return items?.size?:0
  }
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Every holder comes from onCreateViewHolder below, so this cast matches.
    val holder = holder as UserSearchViewHolder
    items?.let {
      // When getOrNull gives null, bindUser is skipped and the row keeps whatever it showed
      // before.
      val user = CollectionUtils2.getOrNull(it, position)
      user?.let {
        holder.bindUser(it, clickListener, keyword)
      }
    }
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = ViewInflater.inflate(parent, "parent", R.layout.hz, parent, false)
    return UserSearchViewHolder(itemView)
  }
}
