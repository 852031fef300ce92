/*
 * Turns a view click into one of thirteen actions chosen by clickCase: cases 0 to 11 each have
 * their own branch, and any other value falls to the check-in branch. Each branch casts receiver
 * and payload to the pair of types it expects, so a mismatched pair throws ClassCastException at
 * click time rather than at construction. The handler keeps no state beyond its three constructor
 * values. Most branches hand work to the cast objects, such as adapters, holders, view models and
 * request callbacks, and do nothing further with the result.
 */
package app.postdetail2

import app.core2.UserManager
import app.reader.AchievementData
import android.os.Bundle
import android.view.View
import app.post.PostApi
import app.cartoon.viewbinder.AuthorDelegate
import app.callbacks2.CallbackAdapter
import points.viewmodel.takeBoxCoupons
import points.viewmodel.TakeEmptyBoxCouponsCoroutine
import com.toon.novel.ease.R
import app.fiction.model.EpisodeListResponse
import app.model4.UserInfo
import model.content.ContentInfo
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.comic.grid.EpisodeViewHolder
import app.feedback.AchievementHolder
import app.feedback.AchievementShareJob
import app.reader.AchievementViewHolder
import app.follow.ui.FollowPostViewHolder
import app.fiction.reader.AppUtils
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventModule
import mobi.renvitec.community.audio.databinding.FragmentPostBinding
import mobi.renvitec.contentdetail.activity.ContentDetailActivity
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.discover.topic.activity.TopicHomeActivity
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.module.points.view.CheckInFragment
import mobi.renvitec.module.points.view.CheckInViewHolder
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.points2.ActivityResponse
import app.points2.CheckInResponse
import app.feed.model.ForumInfoResponse
import app.feed.model.RepostCommentItem
import post.ui.PostFragment
import app.contribution3.RepostStateCallback
import app.contribution3.ResultDispatcher2
import app.feed2.UserSearchViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import app.ui.popup.ToastCompat
import app.comments.adapter.UserListAdapter
import app.util2.ApiRequests
import app.util2.AppHelper
import mobi.renvitec.widget.activity.BaseFragmentActivity
import app.dialog4.PopupHelper
import handler.WorkerHelper

/**
 * 多个页面共用的点击监听，由 [clickCase] 决定执行的操作。
 */
class ClickHandler(
    val receiver: Any?,
    val payload: Any?,
    val clickCase: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any clickCase outside 0 to 11 reaches the else branch, which expects a check-in listener
        // and a check-in day.
        when (clickCase) {
            0 -> {
                val adapter = receiver as PostDetailAdapter
                val item = payload as RepostCommentItem
                // The item is passed along with the clicked view's context.
                adapter.sendOriginEvent(item, view.context)
            }
            1 -> {
                val fragment = receiver as PostFragment
                val binding = payload as FragmentPostBinding
                val tId = fragment.templateId
                val tType = fragment.templateType
                val tagIds = fragment.tagIds
                // The click is logged with the fragment's template id, template type and tags
                // before the chooser opens.
                val event = EventModule.EventBuilder("TopicAudioPublishSelectCoverClick")
                event.addParam("template_id", tId)
                event.addParam("content_type", tType)
                event.addParam("tags", tagIds)
                event.send()
                val root = binding.root
                // Both choices carry a SelectorMode tag, and the popup callback compares the
                // chosen item's tag to pick the action.
                val popupItems = ArrayList<PopupHelper.PopupItem>(2)
                val simpleItem = PopupHelper.PopupItem()
                simpleItem.textRes = R.string.gq
                simpleItem.tag = PostFragment.SelectorMode.SIMPLE_SELECTOR
                popupItems.add(simpleItem)
                val albumItem = PopupHelper.PopupItem()
                albumItem.textRes = R.string.aqk
                albumItem.tag = PostFragment.SelectorMode.MY_ALBUM
                popupItems.add(albumItem)
                PopupHelper.showBottomPopup(root, popupItems) { popupItem ->
                    if (popupItem.tag == PostFragment.SelectorMode.SIMPLE_SELECTOR) {
                        // Shows the fragment held by tagsFactory's value in the parent fragment
                        // manager.
                        fragment.tagsFactory.value.show(fragment.parentFragmentManager, "SimpleCoverSelectorFragment")
                    } else if (popupItem.tag == PostFragment.SelectorMode.MY_ALBUM) {
                        // One image, cropped without the grid or rotation; the result comes back
                        // with request code 1.
                        PictureSelector.create(fragment)
                            .openGallery(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .showCropGrid(false)
                            .rotateEnabled(false)
                            .selectionMode(1)
                            .forResult(1)
                    }
                }
            }
            2 -> {
                val errorLay = receiver as View
                val activity = payload as ContentDetailActivity
                // The error layout is hidden first, then the activity's view model loads the
                // detail again.
                errorLay.visibility = View.GONE
                activity.viewModel.loadDetail()
            }
            3 -> {
                val holder = receiver as EpisodeViewHolder
                val info = payload as EpisodeListResponse.EpisodeInfo
                // Passes the holder's own contentType and viewType together with the clicked view
                // and the episode.
                holder.onAudioClicked(holder.contentType, holder.viewType, view, info)
            }
            4 -> {
                val holder = receiver as FollowPostViewHolder
                val item = payload as DynamicModel
                val original = item.original
                // Nothing happens when the item has no original, the original has no user, or that
                // user is already followed.
                if (original != null) {
                    val user = original.user
                    if (user != null && !user.isFollowing) {
                        if (!UserManager.isLoggedIn()) {
                            // A signed-out user is sent to sign-in, and no follow request is made.
                            Router.openSignInPage(AppHelper.getApplication())
                        } else {
                            val params = HashMap<String, String>()
                            params["user_id"] = user.id.toString()
                            params["source"] = "follow"

                            // The response goes to RepostStateCallback, which holds the user, the
                            // item, the holder and the case value 1.
                            ApiRequests.post(
                                "/api/relationship/follow",
                                null,
                                params,
                                RepostStateCallback(user, item, holder, 1) as ApiRequests.ResponseListener<CommentTopInfo.FollowResponse>,
                                CommentTopInfo.FollowResponse::class.java
                            )
                        }
                    }
                }
            }
            5 -> {
                val activity = receiver as TopicHomeActivity
                val topic = payload as ForumInfoResponse.ForumDetail
                // 点击关注话题事件
                if (topic.isAdmin) {
                    // An admin only sees an info dialog, whose positive button is handled by
                    // CallbackAdapter with case 8.
                    val builder = InfoDialog.InfoDialogBuilder(activity)
                    builder.setPositiveText(R.string.bcw)
                    builder.setMessage(R.string.bcy)
                    @Suppress("UNCHECKED_CAST")
                    builder.positiveListener = CallbackAdapter(activity, 8) as BaseDialogBuilder.ButtonClickListener<InfoDialog>
                    InfoDialog(builder).show()
                } else if (!topic.isOwner()) {
                    val topicInfo = activity.topicInfo
                    @Suppress("UNCHECKED_CAST")
                    PostApi.followTopic(!topicInfo.isFollowing, topicInfo.id, ResultDispatcher2(activity, 2) as ApiRequests.ResponseListener<app.callbacks3.BaseResponse>)
                }
            }
            6 -> {
                // The cast is nullable, so a null receiver skips the callback without throwing.
                val listener = receiver as UserSearchViewHolder.OnUserClickListener?
                val userInfo = payload as UserInfo
                listener?.onUserClick(userInfo)
            }
            7 -> {
                // The receiver is only type-checked, so any other type throws before a URL is
                // opened.
                receiver as AuthorDelegate
                val content = payload as ContentInfo
                val url = content.clickUrl
                // Without a clickUrl nothing happens; otherwise the URL is opened with a null
                // context.
                if (url != null) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null)
                }
            }
            8 -> {
                // The horizontal reader's card or the readers' list row.
                val itemView = (receiver as? AchievementHolder)?.itemView ?: (receiver as AchievementViewHolder).itemView
                val data = payload as AchievementData
                // The item view's context must be a BaseFragmentActivity.
                val activity = itemView.context as BaseFragmentActivity
                val contentView = activity.findViewById<View>(android.R.id.content)
                // The share job runs in a coroutine launched from the activity's lifecycle flow,
                // with the item view, the activity's content root and the data.
                AppUtils.lifecycleFlow(activity).launch { AchievementShareJob(itemView, contentView, data, activity).run() }
            }
            9 -> {
                val adapter = receiver as UserListAdapter
                val item = payload as UserListAdapter.SelectableItem
                // The listener receives the inner item before the selection moves to that item's
                // id.
                adapter.itemClickListener?.invoke(item.item)
                adapter.updateSelection(item.item.id)
            }
            10 -> {
                val holder = receiver as AchievementHolder
                val data = payload as AchievementData
                val activity = holder.itemView.context as BaseFragmentActivity
                val contentView = activity.findViewById<View>(android.R.id.content)
                // Same share flow as case 8, but only an AchievementHolder is accepted.
                AppUtils.lifecycleFlow(activity).launch { AchievementShareJob(holder.itemView, contentView, data, activity).run() }
            }
            11 -> {
                val item = receiver as ActivityResponse.ActivityItem
                val fragment = payload as CheckInFragment
                val type = item.type
                // Types 2 and 3 only show a toast.
                if (type == 2) {
                    ToastCompat.createShortRes(R.string.bqq).show()
                } else if (type == 3) {
                    ToastCompat.createShortRes(R.string.bq8).show()
                } else if (type == 4) {
                    val viewModel = fragment.viewModel
                    // Runs on the main thread, since it sets boxResult's value.
                    WorkerHelper.mainSuspend { viewModel.takeBoxCoupons(item.id) }
                } else {
                    // A joined event shows a toast whatever its type. Unjoined items only act when
                    // the type is 1.
                    val isJoinEvent = item.isJoinEvent
                    if (isJoinEvent) {
                        ToastCompat.createShortRes(R.string.bqi).show()
                    } else if (type == 1 && !isJoinEvent && !UserManager.isLoggedIn()) {
                        // For a signed-out user on a type 1 item, the route built from a string
                        // resource is opened with page_source "0".
                        val context = fragment.requireContext()
                        val pageSource = 0
                        val urlBuilder = UrlBuilder()
                        val bundle = Bundle()
                        bundle.putString("page_source", pageSource.toString())
                        urlBuilder.setPathFromResource(R.string.bj2)
                        urlBuilder.params = bundle
                        UrlHandlerRouter.getInstance().openUrlWithCallback(context, urlBuilder.build(), null)
                    } else if (item.type == 1 && !item.isJoinEvent && UserManager.isLoggedIn()) {
                        val viewModel = fragment.viewModel
                        // A signed-in user on an unjoined type 1 item takes empty-box coupons
                        // through postSuspend rather than mainSuspend.
                        WorkerHelper.postSuspend { with(TakeEmptyBoxCouponsCoroutine) { viewModel.takeEmptyBoxCoupons(item.id) } }
                    }
                }
            }
            else -> {
                // A null listener skips the callback.
                val listener = receiver as CheckInViewHolder.CheckInListener?
                val day = payload as CheckInResponse.CheckInDay
                listener?.onCheckInClick(day)
            }
        }
    }
}
