/*
 * Adapts one object to many listener interfaces by casting the untyped target to the class each
 * callback expects and calling into it. One class therefore serves popups, report menus, adapters,
 * dialogs, tag clicks, tab titles and LiveData observers. Callbacks with a single use cast target
 * directly. onClick and onChanged branch on type first, and the same type number picks a different
 * target in each of them. Only target and type are stored, so a dispatcher built with a target of
 * the wrong class fails with ClassCastException when the callback fires, not when it is
 * constructed.
 */
package app.callback2

import app.core2.UserManager
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import data.callback.ContributionApi
import audio.detail.PanelState
import audio.detail.PostDetailFragment
import audio.detail.PostDetailState
import app.audio.effect.SimpleAudioControlsBinder
import app.contribution2.BooklistViewModel
import app.click2.DispatchClickListener
import app.click2.EpisodeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import app.comment3.Comment
import app.comment6.CommentListAdapter
import app.fiction.model.EpisodeDetail
import app.contribution3.EditViewModel
import app.contribution3.WordsCountRollback
import app.dialog2.BaseDialogBuilder
import app.dispatch.MultiRunnable
import handler.MainThread
import app.content5.ReadHistoryModel
import app.deeplink3.HomeHistoryFragment
import app.buffer.CollectionUtils2
import renvitec.function.setting.MyDorroLiaActivity
import renvitec.function.setting.NicknameEditPopup
import renvitec.function.setting.SettingPushActivity
import renvitec.mobi.audio.activity.AudioPlayerActivity
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity
import mobi.renvitec.discover.topic.activity.TopicSearchActivity
import mobi.renvitec.widget.layout.TagFlowLayout
import mobi.renvitec.youtube.ShortVideoDetailActivity
import app.nav.UrlHandlerRouter
import app.payment.dialog.CoinRechargeDialog
import popup.ReportItem
import app.post.PostApi
import app.quotation.ui.DialogDisplayModel
import app.quotation.ui.StatusColorBinder
import post.create.RedirectResult
import app.diagnostics2.ContentReporter
import app.net.request.RequestBuilder
import episode.detail.CommentsFragment
import episode.detail.EpisodeListFragment
import episode.detail.EpisodeRecyclerFragment
import audio.dialog.EpisodeListDialog
import textstyle.applyGradient
import app.ui.popup.ToastCompat
import app.community.topic.TopicSearchResultCallback
import app.comment4.UgcBlockHelper
import app.util2.ApiRequests
import app.util2.AppHelper
import app.feed.model.TopicListResponse
import app.util2.ConfigUtil
import app.util2.DateUtils2
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.ScreenUtils
import api.writing.WriteRoomInfo

/**
 * Routes callbacks of several listener interfaces to [target].
 * Where one callback serves several targets, [type] selects the handler.
 */
class CallbackDispatcher(
    val target: Any?,
    val type: Int
) : NicknameEditPopup.OnNicknameConfirmListener,
    ReportItem.Listener,
    EpisodeAdapter.AudioReadyListener,
    BaseDialogBuilder.ButtonClickListener<Dialog>,
    UgcBlockHelper.CommentUpdateListener,
    TagFlowLayout.OnTagItemClickListener,
    TabLayoutMediator.TabConfigurationStrategy,
    Observer<Any?> {

    /**
     * Sends only the nickname typed into the popup; the two null arguments leave the other user
     * fields to updateUserInfo. When cardBinding is null, the nickname passed is null as well.
     */
    override fun onConfirm() {
        val activity = this.target as MyDorroLiaActivity
        val viewModel = activity.cardViewModel
        val popup = activity.cardBinding
        viewModel.updateUserInfo(null, popup?.getInputText(), null)
    }

    /**
     * The tapped tag's text is the search query and must be a String. The same text is also handed
     * to TopicSearchResultCallback together with the activity.
     */
    override fun onTagItemClick(adapter: TagFlowLayout.BaseTagAdapter<*>, position: Int) {
        val topicSearchActivity = this.target as TopicSearchActivity
        val data = adapter.getItem(position) as String

        PostApi.searchTopics(data, TopicSearchResultCallback(topicSearchActivity, data) as ApiRequests.ResponseListener<TopicListResponse>)
    }

    /**
     * The clicked item is never read, so every entry reports the current episode. The content and
     * episode ids come from the player activity, and the report type is fixed to
     * ContentReportTypesWork.
     */
    override fun onReportClick(item: ReportItem) {
        val audioPlayer = this.target as AudioPlayerActivity
        ContentReporter.reportEpisode(audioPlayer, audioPlayer.contentId, audioPlayer.episodeId, ContentReporter.ReportType.ContentReportTypesWork)
    }

    /**
     * Removes the changed comment from the adapter's list and redraws the whole list, since its
     * position is not looked up. A comment that is not in the list leaves items unchanged but
     * still triggers a full redraw.
     */
    override fun onCommentChanged(comment: Comment) {
        val commentAdapter = this.target as CommentListAdapter
        commentAdapter.items.remove(comment)
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * Relays the event to the dialog's own listener; when none is set, the event is dropped.
     */
    override fun onAudioReady(episode: EpisodeDetail) {
        val episodeListDialog = this.target as EpisodeListDialog
        val value = episodeListDialog.listener
        value?.onAudioReady(episode)
    }

    /**
     * Type 6 marks confirmation on the edit view model and leaves the dialog open. Every other
     * type reads target as a nullable RedirectResult, opens its redirect URL and closes the
     * dialog. A null target passes a null URL to the router.
     */
    override fun onClick(dialog: Dialog, view: View) {
        when (this.type) {
            6 -> {
                val editViewModel = this.target as EditViewModel
                editViewModel.confirmClicked.value = true
            }
            else -> {
                val redirectResult = this.target as RedirectResult?
                val redirectTo = redirectResult?.redirectTo
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, redirectTo, null)
                dialog.dismiss()
            }
        }
    }

    /**
     * Not part of any implemented interface: a caller passes the request in before it runs. The
     * loading flag is set at once and cleared by the completion listener. That listener replaces
     * any completeListener the request already had.
     */
    fun onRequest(request: RequestBuilder<*>) {
        val booklistViewModel = this.target as BooklistViewModel
        booklistViewModel.loadingLiveData.value = true
        // Completion, success or not, clears the loading flag.
        request.completeListener = RequestBuilder.CompleteListener { booklistViewModel.loadingLiveData.value = false }
    }

    /**
     * Serves as a LiveData observer for several screens, with type choosing how value is read. 0
     * is a Boolean push status, 1 a WriteRoomInfo, 2 and 6 Boolean visibility, 3 a
     * PostDetailState, 4 a DialogDisplayModel and 5 a ReadHistoryModel. Any other type is a tab
     * name String for the short-video activity.
     */
    override fun onChanged(value: Any?) {
        when (this.type) {
            0 -> {
                val settingPush = this.target as SettingPushActivity
                // A null value reaches !! and throws NullPointerException.
                val boolValue = value as Boolean?
                settingPush.updateNotificationStatus(boolValue!!)
            }
            1 -> {
                val contEditActivity = this.target as ContributionEpisodeEditActivity
                val roomInfo = value as WriteRoomInfo?
                if (roomInfo != null) {
                    // Status 0 shows the count and may upload it, status 1 shows the progress bar,
                    // and status 2 shows the R.string.om text and a toast. Any other status, or a
                    // null room, changes nothing.
                    val status = roomInfo.status
                    if (status != 0) {
                        if (status != 1) {
                            if (status == 2) {
                                val view = contEditActivity.dailyWordsView
                                // 8 and 0 are View.GONE and View.VISIBLE, so the spinner is hidden
                                // and the count text shown.
                                view.progressBar.setVisibility(8)
                                view.countText.setVisibility(0)
                                view.countText.setText(view.resources.getString(R.string.om))
                                ToastCompat.makeText(contEditActivity, contEditActivity.resources.getString(R.string.pn), 1).show()
                            }
                        } else {
                            val view = contEditActivity.dailyWordsView
                            view.progressBar.setVisibility(0)
                            view.countText.setVisibility(8)
                        }
                    } else {
                        contEditActivity.dailyWordsView.showCount(roomInfo.wordsCount)
                        // Uploads are throttled. With the default interval of 20000 ms, a change
                        // 15 s after the last upload only updates the view, while one 25 s after
                        // it uploads the increment and restarts the timer. A missing timestamp
                        // reads as 0, which lies far in the past, so the first change uploads.
                        val lastUploadTime = PrefsUtil.getLong("CONTRIBUTE_SP_KEY_LAST_UPLOAD_WORDS_COUNT_TIMESTAMP", 0L)
                        val reportInterval = ConfigUtil.getIntOrDefault(AppHelper.getContext(), "words_pk.report_interval", 20000)
                        if (System.currentTimeMillis() - lastUploadTime >= reportInterval) {
                            val uploadWordsCountIncrement = roomInfo.uploadWordsCountIncrement
                            ContributionApi.uploadWordCount(uploadWordsCountIncrement, WordsCountRollback(roomInfo, uploadWordsCountIncrement) as ApiRequests.ResponseListener<app.callbacks3.BaseResponse>)
                            // The timestamp is written when the request is sent, not when it
                            // succeeds, so the next upload waits a full interval whatever the
                            // outcome. WordsCountRollback is given the room and the increment.
                            PrefsUtil.putLong("CONTRIBUTE_SP_KEY_LAST_UPLOAD_WORDS_COUNT_TIMESTAMP", System.currentTimeMillis())
                        }
                        // Words written outside a writing room count for no room: the tip says
                        // so once, since showWordsCountTip is cleared here.
                        if (!roomInfo.hasWriteRoom() && contEditActivity.showWordsCountTip) {
                            contEditActivity.showWordsCountTip = false
                            ToastCompat.makeText(contEditActivity, contEditActivity.resources.getString(R.string.ol), 1).show()
                        }
                    }
                }
            }
            2 -> {
                val binder = this.target as SimpleAudioControlsBinder
                // The value must be a non-null Boolean here; the container is shown for true and
                // removed from layout (GONE) for false.
                val boolValue2 = value as Boolean
                if (boolValue2) {
                    binder.container.setVisibility(0)
                } else {
                    binder.container.setVisibility(8)
                }
            }
            3 -> {
                val postDetailFragment = this.target as PostDetailFragment
                val postDetail = value as PostDetailState?
                if (postDetail != null) {
                    // Nothing is drawn until both the state and its detailModel exist.
                    val model = postDetail.detailModel
                    if (model != null) {
                        postDetailFragment.descTopView.setText(model.title)
                        postDetailFragment.descBottomView.setText(model.description)
                        val descBottomView = postDetailFragment.descBottomView
                        val userInfoList = model.mentionedUserInfo
                        if (!CollectionUtils2.isEmpty(userInfoList)) {
                            // The mentioned-user runnable is posted to the view, so it runs on a
                            // later pass after the description text above is set.
                            descBottomView.post(MultiRunnable(descBottomView, userInfoList, 8))
                        }
                        // canMakeSimilar is read from the fragment class, not from this instance,
                        // and this code only ever makes the layout visible, never hides it.
                        val booleanValue = PostDetailFragment.canMakeSimilar.value
                        if (booleanValue) {
                            postDetailFragment.makeSimilarLayout.setVisibility(0)
                        }
                        val dateView = postDetailFragment.dateView
                        val activity = postDetailFragment.activity
                        // A missing time becomes an empty string, and createSeconds stays 0
                        // whenever parsing throws. A parsed time is cut from milliseconds to whole
                        // seconds, so 1500 ms becomes 1.
                        val createTime = postDetail.detailModel?.createTime ?: ""
                        var createSeconds = 0L
                        try {
                            createSeconds = DateUtils2.isoSecondFormat.parse(createTime).time / 1000L
                        } catch (e: Throwable) {
                            // an unparsable time is shown as 0
                        }
                        dateView.setText(DateUtils2.formatRelativeTime(activity, createSeconds))
                        val post = postDetail.post
                        if (post != null) {
                            postDetailFragment.avatarView.setImageURI(post.user?.imageUrl)
                            postDetailFragment.nameView.setText(post.user?.nickname)
                            applyGradient(
                                postDetailFragment.nameView,
                                post.user?.nameColor?.startColor ?: "",
                                post.user?.nameColor?.endColor ?: ""
                            )
                            val user = post.user
                            // A post without a user counts as another user's post, so its follow
                            // icon is still set.
                            var isCurrentUser = false
                            if (user != null) {
                                val userId = user.id
                                val currentUserId = UserManager.getUserId()
                                isCurrentUser = (userId == currentUserId)
                            }
                            if (!isCurrentUser) {
                                val user2 = post.user
                                // Followed authors get the cm icon, and no click listener is set
                                // here. Unfollowed authors get the cn icon and a
                                // DispatchClickListener of type 5 bound to this post.
                                if (user2 != null && user2.isFollowing) {
                                    postDetailFragment.followIcon.setImageResource(R.drawable.cm)
                                } else {
                                    postDetailFragment.followIcon.setImageResource(R.drawable.cn)
                                    postDetailFragment.followIcon.setOnClickListener(DispatchClickListener(postDetailFragment, post, 5))
                                }
                            }
                            val topics = post.topics
                            if (topics != null && !topics.isEmpty()) {
                                val vm = postDetailFragment.postVm
                                // The tag list is made visible only while the panel is unfolded,
                                // but the adapter's topics are replaced and redrawn either way.
                                val hasValue = vm.panelState.value == PanelState.UNFOLD
                                if (hasValue) {
                                    postDetailFragment.tagList.setVisibility(0)
                                }
                                postDetailFragment.tagAdapter.setData(topics)
                                postDetailFragment.tagAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            4 -> {
                val dialogBinder = this.target as StatusColorBinder
                val model = value as DialogDisplayModel?
                if (model != null) {
                    val primary = dialogBinder.primaryView
                    primary.setVisibility(0)
                    // Each line's colour comes from colorForFlag with that dialog's readType. A
                    // missing dialog passes null text and a null flag.
                    dialogBinder.primaryView.setText(model.firstDialog?.dialogue)
                    dialogBinder.secondaryView.setText(model.secondDialog?.dialogue)
                    dialogBinder.primaryView.setTextColor(
                        dialogBinder.primaryView.context.getResources().getColor(
                            dialogBinder.colorForFlag(model.firstDialog?.readType)
                        )
                    )
                    dialogBinder.secondaryView.setTextColor(
                        dialogBinder.primaryView.context.getResources().getColor(
                            dialogBinder.colorForFlag(model.secondDialog?.readType)
                        )
                    )
                    // Posted to the main thread, so it runs after the texts and colours above are
                    // applied: the second line shows only when it has text.
                    MainThread.mainHandler.post {
                        val secondary = dialogBinder.secondaryView
                        secondary.setVisibility(if (secondary.text.isNullOrEmpty()) 8 else 0)
                    }
                }
            }
            5 -> {
                val historyFragment = this.target as HomeHistoryFragment
                // The history bar is shown only when both the model and its content title exist;
                // otherwise it is set to GONE.
                val historyModel = value as ReadHistoryModel?
                val title = historyModel?.contentModel?.title
                if (historyModel != null && title != null) {
                    historyFragment.historyBinding.root.setVisibility(0)
                    val builder = StringBuilder()
                    val context = historyFragment.context
                    // When the fragment has no context, the null string is appended as the text
                    // "null", just as a null episode title is below.
                    builder.append(context?.getString(R.string.a9_))
                    builder.append(historyModel.contentModel?.title).append(' ')
                    // Outside Chinese, episode labels are shortened, and the space after the
                    // prefix goes too. For example, "Episode 12" becomes "Ep.12" and "Capítulo 3"
                    // becomes "Cap.3".
                    val epTitleStr: String?
                    if (LanguageManager.isChinese(AppHelper.getContext())) {
                        epTitleStr = historyModel.episodeTitle
                    } else {
                        epTitleStr = historyModel.episodeTitle
                            ?.replace("Episode ", "Ep.")
                            ?.replace("Cap\u00edtulo ", "Cap.")
                    }
                    builder.append(epTitleStr)
                    historyFragment.historyBinding.tvTitle.setText(builder.toString())
                } else {
                    historyFragment.historyBinding.root.setVisibility(8)
                }
            }
            6 -> {
                val rechargeDialog = this.target as CoinRechargeDialog
                val visible = value as Boolean
                // Shows the loading view for true and sets it to GONE for false; value must not be
                // null.
                rechargeDialog.loadingView.setVisibility(if (!visible) 8 else 0)
            }
            else -> {
                val videoActivity = this.target as ShortVideoDetailActivity
                // An unknown tab name does nothing. Each panel fragment is created once, kept on
                // the activity and reused on later selections of its tab.
                val tab = value as String
                when (tab) {
                    "detail" -> {
                        // The activity keeps its detail panel in commentFragment, its
                        // EpisodeRecyclerFragment.
                        if (videoActivity.commentFragment == null) {
                            videoActivity.commentFragment = EpisodeRecyclerFragment()
                        }
                        videoActivity.showFragment(videoActivity.commentFragment)
                        videoActivity.viewModel.panelShown.value = true
                    }
                    "episodes" -> {
                        if (videoActivity.playlistFragment == null) {
                            // xOffset supplies the content id here, and yOffset supplies the
                            // episode id in the comment branches below.
                            val contentId = videoActivity.xOffset
                            val bundle = Bundle()
                            bundle.putInt("contentId", contentId)
                            val fragment = EpisodeListFragment()
                            fragment.setArguments(bundle)
                            videoActivity.playlistFragment = fragment
                        }
                        videoActivity.showFragment(videoActivity.playlistFragment)
                        videoActivity.viewModel.panelShown.value = true
                    }
                    "episode-comments" -> {
                        videoActivity.setEpisodeId(videoActivity.yOffset)
                        if (videoActivity.episodeFragment == null) {
                            val contentId = videoActivity.xOffset
                            val episodeId = videoActivity.yOffset
                            val bundle = Bundle()
                            bundle.putInt("contentId", contentId)
                            bundle.putInt("episodeId", episodeId)
                            val fragment = CommentsFragment()
                            fragment.setArguments(bundle)
                            videoActivity.episodeFragment = fragment
                        }
                        // The fragment may have been created for an earlier episode, so its
                        // episodeId argument is overwritten on every selection. The content id
                        // stays as it was when the fragment was created.
                        videoActivity.episodeFragment?.arguments?.putInt("episodeId", videoActivity.yOffset)
                        videoActivity.showFragment(videoActivity.episodeFragment)
                        videoActivity.commentInputContainer.setVisibility(0)
                        // Only the two comment tabs show the input box and set the R.id.aif view's
                        // bottom margin to 56 dp. The detail and episodes tabs leave both as they
                        // were.
                        val layoutParams = videoActivity.findViewById<View>(R.id.aif).layoutParams
                        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = ScreenUtils.dp2px(56.0f)
                    }
                    "content-comments" -> {
                        // Content-wide comments share episodeFragment with episode comments and
                        // use episode id 0, both on the activity and in the fragment arguments.
                        videoActivity.setEpisodeId(0)
                        if (videoActivity.episodeFragment == null) {
                            val contentId = videoActivity.xOffset
                            val bundle = Bundle()
                            bundle.putInt("contentId", contentId)
                            bundle.putInt("episodeId", 0)
                            val fragment = CommentsFragment()
                            fragment.setArguments(bundle)
                            videoActivity.episodeFragment = fragment
                        }
                        videoActivity.episodeFragment?.arguments?.putInt("episodeId", 0)
                        videoActivity.showFragment(videoActivity.episodeFragment)
                        videoActivity.commentInputContainer.setVisibility(0)
                        val layoutParams = videoActivity.findViewById<View>(R.id.aif).layoutParams
                        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = ScreenUtils.dp2px(56.0f)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Target is the list of tab titles, indexed directly by position. The list therefore needs an
     * entry for every tab, or get throws, and each entry must be a CharSequence or null.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val titles = this.target as List<*>
        tab.setText(titles[position] as CharSequence?)
    }
}
