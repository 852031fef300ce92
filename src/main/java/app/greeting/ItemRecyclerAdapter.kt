/*
 * Paged form of the user search list. PagingDataAdapter supplies UserInfo items, compared by
 * ItemDiffCallback, and each one is bound by a UserSearchViewHolder with the current keyword and
 * click listener.
 */
package app.greeting

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed2.UserSearchViewHolder
import app.model4.UserInfo
import androidx.paging.PagingDataAdapter
import app.quality.ViewInflater
import com.toon.novel.ease.R

class ItemRecyclerAdapter
  : PagingDataAdapter<UserInfo, RecyclerView.ViewHolder>(ItemDiffCallback())  {
  
  // Only read during binding, so rows already on screen keep the keyword they were bound with.
  var keyword: String? = null
  
  // 点击回调
  @set:JvmName("setClickListenerValue")
  var clickListener: UserSearchViewHolder.OnUserClickListener? = null
  
  // 设置点击监听器
  fun setClickListener(listener: UserSearchViewHolder.OnUserClickListener) {
    this.clickListener = listener
    // Holders receive the listener only when they are bound, so every row is rebound to pick up
    // the new one.
    notifyDataSetChanged()
  }

  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = ViewInflater.inflate(parent, "parent", R.layout.xa, parent, false)
    return UserSearchViewHolder(itemView)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val holder = holder as UserSearchViewHolder
    (getItem(position) as UserInfo?)?.let {
      // Runs only for loaded items. A placeholder, which getItem returns as null, is left unbound.
      holder.bindUser(it, clickListener, keyword)
    }
  }
}
