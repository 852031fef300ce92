/*
 * Backs an expandable list from groupData. Each entry of its data list is a group header showing
 * typeName and an expanded or collapsed string, and that entry's list gives the child rows, each
 * with an image and a name. All counts and lookups read groupData directly, so a null groupData
 * gives no groups and a null child list gives no children. Tapping a child passes its id, name and
 * image URL to FeedManager.sendMessage.
 */
package app.greeting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import app.dialog4.setDebouncedClickListener
import app.chat.model.GroupListResult
import app.feed.sync.FeedManager
import app.chat.model.GroupListResult.GroupItem as ChildItem
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class GroupedListAdapter(val context: Context) : BaseExpandableListAdapter() {
  
  /**
   * Nothing here refreshes the list when this is set; callers notify the list themselves.
   */
  var groupData: GroupListResult? = null
  
  override fun getChild(groupPosition: Int, childPosition: Int): ChildItem? {
    return groupData?.data?.get(groupPosition)?.list?.get(childPosition)
  }
  
  override fun getChildId(groupPosition: Int, childPosition: Int): Long {
    // A child's id is just its position, which is why hasStableIds returns false.
    return childPosition.toLong()
  }
  
  override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
    // Reuses a recycled row when the list offers one, and inflates a new one only otherwise.
    val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.xh, parent, false)
    getChild(groupPosition, childPosition)?.also { bindData ->
      view.findViewById<SimpleDraweeView>(R.id.air)?.setImageURI(getChild(groupPosition, childPosition)?.imageUrl)
      view.findViewById<TextView>(R.id.ais)?.text = getChild(groupPosition, childPosition)?.name
      // A tap opens the group's conversation.
      view.setDebouncedClickListener {
        // The id is sent as its string form, together with the name and image URL captured when
        // the row was bound.
        FeedManager.instance.sendMessage(context, bindData.id.toString(), bindData.name, bindData.imageUrl)
      }
    }
    return view
  }
  
  override fun getChildrenCount(groupPosition: Int): Int {
    return groupData?.data?.get(groupPosition)?.list?.size?:0
  }
  
  override fun getGroup(groupPosition: Int): Any? {
    return groupData?.data?.get(groupPosition)
  }
  
  override fun getGroupCount(): Int {
    return groupData?.data?.size?:0
  }
  
  override fun getGroupId(groupPosition: Int): Long {
    // A group's id is its type, or -1 when the group or its type is null. Groups that share a type
    // share an id.
    return groupData?.data?.get(groupPosition)?.type?.toLong() ?: -1L
  }
  
  override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
    
    val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.xj, parent, false)
    
    // 展开状态
    val name: TextView? = view.findViewById(R.id.adn)
    // Shows a_m while the group is expanded and acx while it is collapsed.
    name?.setText(if (!isExpanded) R.string.acx else R.string.a_m)
    
    // 类型
    val title: TextView? = view.findViewById(R.id.cby)
    title?.text = groupData?.data?.get(groupPosition)?.typeName
    
    
    return view
  }
  
  override fun hasStableIds(): Boolean {
    // False, so the list does not carry state across data changes by id, since child ids are only
    // positions.
    return false
  }
  
  override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
    return true
  }
  
  companion object {
    const val DEFAULT_TYPE = 0
  }
}
