/*
 * Binds group members from the dataList kept by BaseListAdapter3 to rows showing an avatar and a
 * nickname. The alq and sq views are hidden on every row.
 */
package app.greeting

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.chatmodel.GroupMember
import com.toon.novel.ease.R

class UserListAdapter: BaseListAdapter3<GroupMember, BaseViewHolder>() {
  
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // The base binding runs first, then this row's fields are filled.
    super.onBindViewHolder(holder, position)
    dataList?.let {
      // Assumes position is within dataList; indexing throws otherwise. A null list leaves the row
      // untouched.
      val item = it[position]
      // 头像
      holder.findDraweeView(R.id.d1x).setImageURI(item.imageUrl)
      // 昵称
      holder.findTextView(R.id.bgx).text = item.nickname
      // 群主标识
      holder.findTextView(R.id.alq).visibility = View.GONE
      // Hidden on every bind, so a recycled row never shows it.
      holder.findCachedView<View>(R.id.sq).visibility = View.GONE
    }
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    // Inflates ac7 without attaching it; the RecyclerView adds it later.
    return BaseViewHolder(ViewUtils.inflateView(parent, R.layout.ac7, parent, false))
  }
}
