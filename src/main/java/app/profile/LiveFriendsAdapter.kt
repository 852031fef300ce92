/*
 * Shows at most one row: a title above a horizontal list of live friends, both taken from
 * liveFriendsModel. The row count depends only on whether the model has data. On bind, the row's
 * inner RecyclerView gets a new LinearLayoutManager and a new BaseBinderAdapter over layout a7m.
 * That adapter's binder fills each friend cell and sets its spacing by position. Both levels look
 * up their child views one by one and remember the id being sought. When a lookup returns null,
 * they throw NullPointerException with that resource's name.
 */
package app.profile

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.common.CommonUtils
import app.core.ViewUtils
import app.paging2.BaseListAdapter2
import app.paging2.BaseViewHolder
import app.paging2.PositionedViewHolder
import app.ui.content.ClickHandler
import app.util2.AppContext
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.models.LiveFriendsModel
import mobi.renvitec.module.usercenter.models.LiveFriendsModel.LiveFriendItem
import mobi.renvitec.widget.layout.ShadowLayoutWithOutAutoPadding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.NTUserHeaderView

class LiveFriendsAdapter : BaseListAdapter2<Any>() {
    /**
     * Read at bind time and again inside every friend cell's binder, so the binder uses the model
     * as it stands when each cell is bound.
     */
    var liveFriendsModel: LiveFriendsModel? = null

    override fun getItemCount(): Int {
        val data = liveFriendsModel?.data
        // A null model, null data or an empty list gives no row at all. Any friends give exactly
        // one row.
        return if (data.isNullOrEmpty()) 0 else 1
    }

    override fun onBindViewHolder(vh: BaseViewHolder, position: Int) {
        val itemView = vh.itemView
        // Each time before a lookup this is set to the id being sought, so the exception below
        // names the first view that is missing.
        var missingId = R.id.b6i
        val rvFriends = CommonUtils.findViewInChildren(itemView, R.id.b6i) as RecyclerView?
        if (rvFriends != null) {
            missingId = R.id.cbc
            val tvTitle = CommonUtils.findViewInChildren(itemView, R.id.cbc) as MTypefaceTextView?
            if (tvTitle != null) {
                val layout = itemView as LinearLayout
                tvTitle.text = liveFriendsModel?.title

                // Nested scrolling is turned off for the inner horizontal list.
                rvFriends.isNestedScrollingEnabled = false
                // A new layout manager and a new adapter are made on every bind, and the previous
                // ones are replaced.
                rvFriends.layoutManager = LinearLayoutManager(AppContext.context, LinearLayoutManager.HORIZONTAL, false)
                val friendsAdapter = BaseBinderAdapter<LiveFriendItem>(R.layout.a7m) { pos, itemData, view, holder ->
                    val cl = view as ConstraintLayout

                    // Follows the same pattern as missingId, applied to the views of one friend
                    // cell.
                    var missingItemId = R.id.a4u
                    val userName = CommonUtils.findViewInChildren(view, R.id.a4u) as TextView?
                    if (userName != null) {
                        missingItemId = R.id.c23
                        val shadowLayout = CommonUtils.findViewInChildren(view, R.id.c23) as ShadowLayoutWithOutAutoPadding?
                        if (shadowLayout != null) {
                            missingItemId = R.id.cbc
                            val nameTv = CommonUtils.findViewInChildren(view, R.id.cbc) as TextView?
                            if (nameTv != null) {
                                missingItemId = R.id.d1w
                                val headerView = CommonUtils.findViewInChildren(view, R.id.d1w) as NTUserHeaderView?
                                if (headerView != null) {
                                    headerView.setHeader(itemData.imageUrl, itemData.frameUrl)
                                    nameTv.text = itemData.nickName
                                    userName.text = itemData.description
                                    cl.setOnClickListener(ClickHandler(itemData, 6))

                                    liveFriendsModel?.data?.size
                                    (headerView.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = DeviceInfo2.getCachedInt(0)
                                    (headerView.layoutParams as? ConstraintLayout.LayoutParams)?.marginEnd = DeviceInfo2.getCachedInt(0)
                                    // The middle-item margins and padding are set first, so a
                                    // recycled cell that was first or last loses its wider
                                    // spacing.
                                    shadowLayout.setPadding(DeviceInfo2.getCachedInt(7), DeviceInfo2.getCachedInt(14), DeviceInfo2.getCachedInt(7), DeviceInfo2.getCachedInt(14))
                                    // The first and last items get wider outer spacing
                                    if (pos == 0) {
                                        (headerView.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = DeviceInfo2.getCachedInt(13)
                                        // The first cell gets a wider start margin and wider left
                                        // padding.
                                        shadowLayout.setPadding(DeviceInfo2.getCachedInt(20), DeviceInfo2.getCachedInt(14), DeviceInfo2.getCachedInt(7), DeviceInfo2.getCachedInt(14))
                                    }
                                    // The last index is size - 1. With a null model this is -1,
                                    // which no position matches.
                                    if (pos == (liveFriendsModel?.data?.size ?: 0) - 1) {
                                        (headerView.layoutParams as? ConstraintLayout.LayoutParams)?.marginEnd = DeviceInfo2.getCachedInt(13)
                                        shadowLayout.setPadding(DeviceInfo2.getCachedInt(7), DeviceInfo2.getCachedInt(14), DeviceInfo2.getCachedInt(20), DeviceInfo2.getCachedInt(14))
                                    }
                                    // This case is needed because the two blocks above both call
                                    // setPadding, and the second overwrites the first. For
                                    // example, with one friend, pos 0 first gets left 20, then
                                    // left 7 and right 20; this block sets both sides back to 20.
                                    if (pos == 0 && pos == (liveFriendsModel?.data?.size ?: 0) - 1) {
                                        (headerView.layoutParams as? ConstraintLayout.LayoutParams)?.marginEnd = DeviceInfo2.getCachedInt(13)
                                        (headerView.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = DeviceInfo2.getCachedInt(13)
                                        shadowLayout.setPadding(DeviceInfo2.getCachedInt(20), DeviceInfo2.getCachedInt(14), DeviceInfo2.getCachedInt(20), DeviceInfo2.getCachedInt(14))
                                    }
                                    // After a successful bind, this return skips the exception
                                    // below.
                                    return@BaseBinderAdapter
                                }
                            }
                        }
                    }
                    // Reached only when one of the cell's lookups returned null; missingItemId
                    // names that view.
                    val resourceName = view.resources.getResourceName(missingItemId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                liveFriendsModel?.data?.size
                // The friend list from the model becomes the inner adapter's data.
                friendsAdapter.setData(liveFriendsModel?.data as List<LiveFriendItem>)
                rvFriends.adapter = friendsAdapter
                return
            }
        }
        // Reached when the RecyclerView or the title view is missing.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates layout a7n without attaching it to parent and wraps it in a
        // PositionedViewHolder.
        val viewInflate = ViewUtils.inflateViewInGroup(parent, "parent", R.layout.a7n, parent, false,
            "from(parent.getContext()\u2026friend_vh, parent, false)")
        return PositionedViewHolder(viewInflate)
    }
}
