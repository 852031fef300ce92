/*
 * One View.OnClickListener serves clicks for many unrelated screens. The constructor fixes an
 * integer type and a target object, and onClick switches on that type, casts target to the class
 * its branch expects and calls into it. Branches act on the target directly (dismiss, go back,
 * scroll), send a URL through UrlHandlerRouter or Router, report an event, or start work such as
 * audio playback, a reward ad or a POST request. No state is kept between clicks, and since type
 * and target never change, one instance runs the same branch on every click.
 */
package com.luck.picture.lib.camera.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.ui.text.SpeechInputManager
import app.util2.KeyboardUtils
import app.ui.popup.ToastCompat
import app.contribution3.ConsumerDispatcher
import app.voicetotext.VoiceRecognitionController
import app.coroutine2.ClipboardHelper
import app.dialog5.ResultDispatcher
import app.net.request.RequestBuilder
import app.callbacks3.BaseResponse
import app.gift.RewardViewModel
import app.feed.model.ForumPageResponse
import app.feed.model.TagListResponse
import app.feed3.HomeFeedResponse
import app.discover2.TopicActionDialog
import app.diagnostics2.SearchResultReporter
import app.share4.ShareDialogHelper
import app.topic.TopicEvents
import app.contribution6.PublishTimeDialog
import app.ui.topic.TopicSelectDialog
import app.ui.binding.BookListFragment
import app.core2.UserManager
import gift.GiftPanelFragment
import gift.GiftPanelCallback
import audiolist.AudioEpisodeItem
import audiolist.AudioEpisodeViewHolder
import ads3.AdShowParams
import ads3.RewardAdWithGuaranteeHelper
import reader.ReaderViewModel
import reader2.CartoonReadSettingDialog
import app.beldavik.ui.NovelCharacterEditDialog
import aitool.AiToolPanel
import app.dialogs.FollowButtonsController
import mobi.renvitec.module.audioplayer.AudioPlayerManager
import mobi.renvitec.module.altazo.AltaZoActivity
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment
import mobi.renvitec.module.points.view.CheckInFragment
import mobi.renvitec.discover.label.CommentLabelHomeActivity
import mobi.renvitec.im.widget.activity.MessageDetailDialogActivity
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity
import mobi.renvitec.community.post.activity.PostDetailActivity
import mobi.renvitec.community.audio.common.RecordToggleView
import mobi.renvitec.ads.renvitec.mraid.MRAIDView
import mobi.renvitec.common.event.EventReporter
import renvitec.function.setting.UserSettingActivity
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity
import post.ui.CoverSelectorFragment
import feed.MessagePopWindow

/**
 * Click listener shared by many screens: [type] selects the handler, [target] is the object it acts on.
 */
class SharedClickListener(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {

    /**
     * Each branch casts target to the type that branch expects, so a type and target pair that do not match
     * throws at the cast when clicked.
     */
    override fun onClick(v: View?) {
        // Types 1 to 28 each have their own branch. Anything else falls to the else branch at the
        // end.
        when (type) {
            1 -> {
                val data = target as ForumPageResponse.ForumItem
                val bundle = Bundle()
                // The forum item's id is used twice: once in the search report bundle and once to
                // open the item. The report is sent before navigation starts.
                bundle.putInt("topic_id", data.id)
                bundle.putString("content_type", "话题")
                bundle.putString("page_name", "搜索综合tab")
                SearchResultReporter.logSearchResultClick(bundle)
                Router.openNovelById(data.id)
            }
            2 -> {
                // String interpolation turns userId into text before it is copied under the label
                // "user id".
                val id = "${(target as UserSettingActivity).userId}"
                ClipboardHelper.copyText(id, "user id", R.string.bcn)
            }
            3 -> {
                (target as AuthorCheckInActivity).shiftMonth(true)
            }
            // v is force-unwrapped, so this branch needs the clicked View. A View that dispatches
            // its own click always passes itself.
            4 -> {
                (target as AiToolPanel).onItemClick(v!!)
            }
            5 -> {
                (target as PublishTimeDialog).dismiss()
            }
            6 -> {
                val work = target as HomeFeedResponse.FeedSection.FeedWork
                // The feed work's clickUrl goes to the URL router with no context and no callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, work.clickUrl, null)
            }
            7 -> {
                val controller = target as VoiceRecognitionController
                // The recognizer state decides the action. IDLE starts listening, LISTENING stops
                // recording, INITIALIZE_FAILED shows a toast, and UNINITIALIZED or any other state
                // does nothing.
                when (controller.recognizerState) {
                    SpeechInputManager.SpeechState.UNINITIALIZED -> {

                    }
                    SpeechInputManager.SpeechState.INITIALIZE_FAILED -> {
                        ToastCompat.showShort("Voice to text is unavailable.")
                    }
                    SpeechInputManager.SpeechState.IDLE -> {
                        controller.requestListening()
                        // An event is reported only after a state change, so taps that change
                        // nothing are never reported.
                        EventReporter.reportBundle("继续录制", null)
                    }
                    SpeechInputManager.SpeechState.LISTENING -> {
                        controller.stopRecording()
                        EventReporter.reportBundle("暂停", null)
                    }
                    else -> {
                    }
                }
            }
            8 -> {
                (target as MRAIDView).handleClick()
            }
            9 -> {
                (target as RecordToggleView).onPauseClickListener?.invoke()
            }
            10 -> {
                val activity = target as PostDetailActivity
                val eventHelper = activity.eventHelper
                // The share dialog needs the activity's eventHelper. While it is null, the tap
                // does nothing.
                if (null != eventHelper) {
                    ShareDialogHelper.showPostShareDialog(activity, eventHelper, null)
                }
            }
            11 -> {
                val fragment = target as CoverSelectorFragment
                // A negative selectedIndex means nothing is picked. In that case coverResult is
                // left unchanged, but the fragment is still dismissed.
                if (fragment.selectedIndex >= 0) {
                    val viewModel = fragment.viewModel
                    val index = fragment.selectedIndex
                    // getOrNull turns a missing list or an out-of-range index into null. Example:
                    // index 2 with three URIs gives Pair(2, third URI), while index 5 gives null,
                    // which is still written to coverResult.
                    val result: Pair<Int, Uri>? = viewModel.coverUris.value?.getOrNull(index)?.let { Pair(index, it) }
                    viewModel.coverResult.value = result
                }
                fragment.dismiss()

            }
            12 -> {
                (target as CommentLabelHomeActivity).onBackPressed()
            }
            13 -> {
                val data = target as TagListResponse.TagItem
                EventReporter.reportBundle("热门话题点击", null)
                // A fixed event name is reported, then the tag's id is opened through the same
                // Router call as branch 1.
                Router.openNovelById(data.id)

            }
            14 -> {
                val dialog = target as TopicActionDialog
                // url starts empty and is replaced inside also once build() has combined the host,
                // the path and the three topic parameters.
                var url = ""
                UrlBuilder().also {
                    it.host = dialog.getString(R.string.bhj)
                    it.path = dialog.getString(R.string.bmv)
                    it.putInt("topicId", dialog.topicId)
                    it.putString("topicName", dialog.topicName)
                    // unchangeable is sent as its string form through a template, not as a typed
                    // value.
                    it.putString("unchangeable", "${dialog.unchangeable}")
                    url = it.build()
                }
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null)
                TopicEvents.trackCreatePostClick(4)
            }
            15 -> {
                val dialog = target as TopicSelectDialog
                // The back control steps back one level. While search results are visible, it
                // clears the query, hides the keyboard and hides the results. A later tap, with
                // the results gone, dismisses the dialog.
                if (dialog.rvSearchTopic.visibility == View.VISIBLE) {
                    dialog.etSearchTopic.setText("")
                    KeyboardUtils.hideKeyboard(dialog.etSearchTopic)
                    dialog.rvSearchTopic.visibility = View.GONE
                } else {
                    dialog.dismiss()
                }
            }
            16 -> {
                (target as MessageDetailDialogActivity).onBackPressed()

            }
            17 -> {
                (target as MessageGroupSettingActivity).doClick(v)
            }
            18 -> {
                val fragment = target as GiftPanelFragment
                val callback = GiftPanelCallback(fragment)
                // A new callback and new AdShowParams are built on every click. rootView is null
                // when the fragment has no dialog or window.
                val rootView = fragment.dialog?.window?.decorView
                var showParams = AdShowParams(callback)
                showParams.retryCount = R.string.c5
                // viewLifecycleOwner throws if the fragment's view has not been created, so this
                // branch only works while the panel is showing.
                val requestHelper = RewardAdWithGuaranteeHelper(rootView, fragment.viewLifecycleOwner, fragment.pageInfo, showParams, null)
                requestHelper.checkAdAndShowIfReady()
            }
            19 -> {
                val popWindow = target as MessagePopWindow
                EventReporter.reportBundle("消息弹窗点击关闭", null)
                // The close event is reported before dismissSafely hides the popup.
                popWindow.dismissSafely()
            }
            20 -> {
                val holder = target as AudioEpisodeViewHolder
                // The episode comes from the clicked view's tag, not from the holder. So v must be
                // non-null and its tag must be an AudioEpisodeItem.
                val item = v!!.tag as AudioEpisodeItem
                val episode = item.episode
                // While the episode's audio is still being composited, a toast is shown and the
                // player is left alone.
                if (episode != null && episode.audioCompositing) {
                    ToastCompat.showShortRes(R.string.fk)
                    return
                }
                val viewModel = holder.viewModel
                // Tapping the episode that is playing pauses it, any other tap starts playback
                if (AudioPlayerManager.getInstance().isActive() &&
                    episode?.audioUrl == AudioPlayerManager.getInstance().currentUrl
                ) {
                    AudioPlayerManager.getInstance().pause()
                } else {
                    // When the item has no episode, playWithCallback receives a null url.
                    AudioPlayerManager.getInstance().playWithCallback(episode?.audioUrl, null)
                }
                val data = viewModel.data.value
                if (data != null) {
                    // Writing the current value back to the LiveData notifies its observers again,
                    // so views bound to it can show the new play or pause state. Nothing is
                    // written when the value is null.
                    viewModel.data.setValue(data)
                }
            }
            21 -> {
                // The ResultDispatcher is only built when rewardInfo holds a value. It is built
                // with the view model and code 3, so a null value turns the click into a no-op.
                val viewModel = target as RewardViewModel
                (viewModel.rewardInfo.value)?.let {
                    ResultDispatcher(viewModel, 3).onResult(it)
                }
            }
            22 -> {
                (target as BeldaVikEditFragment).resetInput()

            }
            23 -> {
                (target as NovelCharacterEditDialog).dismiss()
            }
            // Scrolls the activity's recycler view back to position 0 with animation.
            24 -> {
                (target as AltaZoActivity).binding.recyclerView.smoothScrollToPosition(0)
            }
            25 -> {
                (target as CartoonReadSettingDialog).setReadMode(ReaderViewModel.ReadingMode.Scroll)
            }
            // On the JVM this cast checks only that target is a one-argument function. The Boolean
            // parameter type is not checked at the cast.
            26 -> {
                (target as (Boolean) -> Unit).invoke(false)
            }
            27 -> {
                val fragment = target as CheckInFragment
                // Signed-in users get no action. Only a logged-out user is sent to the URL built
                // from R.string.bj2, with page_source set.
                if (!UserManager.isLoggedIn()) {
                    UrlBuilder().also { builder ->
                        builder.setHostFromResource(R.string.bj2)
                        builder.params = Bundle().apply {
                            // page_source is stored as a string, so 0.toString() puts the text 0
                            // in the bundle.
                            putString("page_source", 0.toString())
                        }
                        // Unlike most branches here, this call passes a Context, taken from
                        // requireContext(), which throws if the fragment is detached.
                        UrlHandlerRouter.getInstance().openUrlWithCallback(
                            fragment.requireContext(), builder.build(), null
                        )
                    }
                }
            }
            28 -> {
                val fragment = target as BookListFragment
                val viewModel = fragment.viewModel
                // The fragment's current bookListIds list is posted together with the view model's
                // booklistType.
                val bookListIds: ArrayList<Int> = fragment.bookListIds
                val options = RequestBuilder.Options()
                options.withParam("type", viewModel.booklistType)
                options.withParam("booklist_ids", bookListIds)
                // cacheTimeout is set to -1L before execute, so the request is built with that
                // value.
                options.cacheTimeout = -1L
                val request = options.execute("POST", "/api/v2/renvitec-api/userZone/booklistUpdatePosition", BaseResponse::class.java)
                viewModel.requestListener.onRequest(request)
                // Successful responses go to a ConsumerDispatcher built with the view model and
                // code 5.
                request.successListener = ConsumerDispatcher(viewModel, 5)
                // The screen closes right after the request is created, without waiting for a
                // response. If the fragment has no activity, nothing happens here.
                fragment.activity?.onBackPressed()
            }
            else -> {
                // Every type outside 0..28 lands here, so any unlisted value is treated as a
                // FollowButtonsController.
                val controller = target as FollowButtonsController
                // Nothing opens when currentItem is null. Otherwise, the item's fields and the
                // controller's userId go into the URL, with photos serialized to JSON by fastjson.
                controller.currentItem?.let {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(
                        controller.context, Router.buildUrlFromResource(
                            R.string.bjy, bundleOf(
                                Pair("id", "${controller.userId}"),
                                Pair("nickname", it.nickname),
                                Pair("imageUrl", it.originalImageUrl),
                                Pair("gender", "${it.gender}"),
                                Pair("photos", JSON.toJSONString(it.photos)),
                                Pair("pinchFaceUrl", it.pinchFaceUrl)
                            )
                        ), null
                    )
                }
            }
        }
    }
}
