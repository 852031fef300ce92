/*
 * One click listener serves several screens and picks its behaviour by caseIndex, casting target
 * and extra to the types that case expects. The casts are not checked when the listener is built,
 * so a caseIndex that does not match the objects passed throws ClassCastException on click. Any
 * index outside 0 to 7 falls to the last branch, which treats target as a HomeLiveScrollView. The
 * fields are @JvmField, so Java callers read them directly.
 */
package app.listeners

import com.toon.novel.ease.R

class ClickDispatcher2(
    @JvmField val target: Any,
    @JvmField val extra: Any,
    @JvmField val caseIndex: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (caseIndex) {
            0 -> {
                // Flips the current material library's selection and copies the new value onto the
                // select view, so model and UI agree.
                val activity = target as renvitec.mobi.contribution.acitvity.MaterialLibraryPreviewActivity
                val binding = extra as renvitec.mobi.renvitec_contribution.databinding.ActivityMaterialLibraryPreviewBinding
                val library = activity.currentMaterialLibrary
                        library.isSelected = !library.isSelected
                    val selected = library.isSelected
                        binding.selectView.isSelected = selected

            }
            1 -> {
                val adapter = target as app.detail.FansRankingAdapter
                val itemView = extra as android.view.View
                        val context = itemView.context as androidx.fragment.app.FragmentActivity
                        // Opens the gift dialog for the adapter's position with false as the third
                        // argument, and assigns the shared NOOP handler, cast to the reward
                        // callback type, to its pagedList.
                        app.gift.GiftDialogFragment.show(context, adapter.position, false)
                            .pagedList =
                            (app.startup2.ResultDispatcher.NOOP_HANDLER as app.callback4.ResultCallback<app.gift.RewardAmount>)
            }
            2 -> {
                val adapter = target as comment.list.ChapterTagAdapter
                val tag = extra as app.model4.TopicTag
                        // Records the tapped tag as selected, then notifies the listener if one is
                        // set, then rebinds every row so each shows the new selection.
                        adapter.selectedItem = tag
                        val listener = adapter.selectListener
                        listener?.onResult(tag)
                        adapter.notifyDataSetChanged()
            }
            3 -> {
                val holder = target as velvivia.VelviViaAdapter.VelviViaViewHolder
                val item = extra as velvivia.RecommendList.RecommendItem
                        // Opens the item's clickUrl using the view holder's context.
                        app.nav.Router.openUrl(holder.getContext2(), item.clickUrl)
            }
            4 -> {
                val itemView = target as android.view.View
                val item = extra as app.fiction.model.TopicInfo
                        val context = itemView.context
                        // Only a BasePageActivity whose page name matches one of the two labels
                        // below gets a non-empty referrer source; any other name, or any other
                        // context, yields "".
                        val pageTypeStr = if (context is belnotra.BasePageActivity) {
                            context.pageInfo?.name
                        } else {
                            null
                        }
                        val source = when (pageTypeStr) {
                            "漫画阅读" -> "章节末尾话题入口"
                            "章节评论列表" -> "评论页话题入口"
                            else -> ""
                        }
                        // The URL uses a host from a string resource, the source as a parameter
                        // and the topic id as the path.
                        val builder = app.nav.UrlBuilder()
                        builder.setHostFromResource(R.string.ble)
                        builder.putString("REFERRER_PAGE_SOURCE_DETAIL", source)
                        builder.setPath(item.id.toString())
                        val url = builder.build()
                        // Opens the URL with the clicked view's context, which is asserted
                        // non-null, and with no callback.
                        app.nav.UrlHandlerRouter.getInstance()
                            .openUrlWithCallback(view!!.context, url, null)
            }
            5 -> {
                val holder = target as beldavik.role.RoleInfoAdapter.ViewHolder
                val role = extra as beldavik.role.RoleInfoResponse.RoleInfo
                        // Reports the like button click before toggling the like state for this
                        // role.
                        mobi.renvitec.common.event.EventReporter.reportButtonClick("角色点赞", null)
                        holder.toggleLike(role)
            }
            6 -> {
                val dialog = target as app.payment.dialog.FirstRechargeDialog
                val context = extra as android.content.Context
                        // Posts the content id from the dialog's reward to the first-recharge
                        // endpoint with cacheTimeout set to -1.
                        val options = app.net.request.RequestBuilder.Options()
                        options.withParam("content_id", dialog.reward?.data?.defaultContent?.contentId)
                        options.cacheTimeout = -1L
                        val builder = options.execute("POST",
                            "/api/activitycommon/addFirstRechargeInfo",
                            app.callbacks3.BaseResponse::class.java
                        )
                        // Success goes to PayRetryListener, which gets the dialog and the context;
                        // the response listener is the shared ErrorDialogListener.
                        builder.successListener =
                            app.payment.dialog.PayRetryListener(dialog, context)
                        @Suppress("UNCHECKED_CAST")
                        builder.responseListener =
                            app.payment.dialog.ErrorDialogListener.INSTANCE as app.util2.ApiRequests.ResponseListener<app.callbacks3.BaseResponse>
            }
            7 -> {
                val adapter = target as app.dialog4.PopupHelper.PopupAdapter
                        val item = extra as app.dialog4.PopupHelper.PopupItem
                        val listener = adapter.listener
                        // Notifies the listener, if set, of the chosen item; the popup is
                        // dismissed whether or not a listener exists.
                        listener?.onItemSelected(item)
                        adapter.popupWindow.dismiss()
            }
            else -> {
                val scroll = target as mobi.renvitec.widget.view.HomeLiveScrollView
                val item = extra as ui.widget.LiveItem
                // Calls the scroll view's audio button callback, if set, with null.
                val audioBtnClickListener = scroll.audioBtnClickListener
                audioBtnClickListener?.invoke(null)
            }
        }
    }
}
