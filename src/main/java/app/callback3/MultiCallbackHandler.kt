/*
 * Routes many unrelated listener interfaces through one object that holds a target and a kind.
 * Each callback casts target to the class its handler expects, then acts on that object's views,
 * view models or requests. Methods with a single call site ignore kind, while onDrawableClick,
 * onChanged, onConfigureTab and run branch on it, and an else branch catches every unlisted value.
 * A target that does not match the kind fails with a ClassCastException at the cast, so whoever
 * creates an instance must pair the two. No state is kept between calls beyond the two constructor
 * fields.
 */
package app.callback3

import android.app.Dialog
import android.text.Spannable
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.content3.ArticleDataProcessor
import audio.AudioPostState
import app.audio.effect.RecordState
import app.audio.effect.SimpleAudioControlsBinder
import app.quotation.ui.ValroDexHeaderBinder
import user.avatar.AvatarFrameAdapter
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.PictureCustomCameraActivity
import com.luck.picture.lib.camera.listener.ClickListener
import com.toon.novel.ease.R
import app.contribution6.ContributionDialogFragment
import app.conversation.ParticipantsDialogFragment
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.ui.text.ScrollToLineRunnable
import app.ui.text.SpanClickListener
import app.contribution5.FrameHallViewHolder
import app.contribution5.FrameHallViewModel
import app.comic.model.GrammarCheckResult
import app.ui.popup.ToastCompat
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import income.filter.IncomeDateFilterView
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import renvitec.function.search.fragment.CommunitySearchFragment
import renvitec.mobi.contribution.acitvity.ContentFavoriteRecordActivity
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity
import renvitec.mobi.contribution.acitvity.ContributionOutlineListActivity
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomRankListActivity
import mobi.renvitec.common.service.KeepAliveService
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity
import mobi.renvitec.widget.activity.BaseFragmentActivity
import mobi.renvitec.widget.picker.MGTNumberPicker
import mobi.renvitec.widget.progressbar.ContributionSmoothProgressView
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView
import mobi.renvitec.youtube.ShortVideoDetailActivity
import mobi.renvitec.youtube.VideoPlayResponse
import api.writing.RankingBoard
import app.payment.dialog.CoinRechargeDialog
import player.PlayCallback
import app.fiction.content.ReadSettingsFragment
import recharge.RechargeResponse
import app.callbacks3.BaseResponse
import app.contribution.role.RoleManagementActivity
import app.contribution.role.SubjectPickListener
import app.comments.adapter.AvatarListAdapter
import app.dispatch.TaskRunnable3
import app.util2.ApiRequests
import app.util2.KeyboardUtils
import app.fiction.model.EpisodeListResponse
import app.voicetotext.VoiceInputLanguageView

/**
 * Shared callback object; [kind] selects the handler for methods that serve several call sites.
 */
class MultiCallbackHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ClickListener, ThemeAutoCompleteTextView.DrawableClickListener, Runnable,
    SpanClickListener, ObservableOnSubscribe<Boolean>, BaseDialogBuilder.ButtonClickListener<Dialog>,
    TabLayoutMediator.TabConfigurationStrategy,
    MGTNumberPicker.OnChangedListener, AvatarFrameAdapter.ItemClickListener,
    KeepAliveService.KeepAliveCallback, ContributionSmoothProgressView.OnProgressListener,
    Observer<Any?> {

    /**
     * Switches the editor into correction mode for one grammar match. It hides the toolbars, binds
     * the match into the replacement panel and shows that panel, then highlights the matched text
     * and scrolls to it. A null match returns before anything changes.
     */
    override fun onClick2(match: GrammarCheckResult.GrammarMatch?) {
        val matchData = match ?: return
        val activity = target as ContributionEpisodeEditActivity
        val minWordNumber = ContributionEpisodeEditActivity.minWordNumber
        activity.hideEditorToolbars()
        activity.toolbarAnimator.hide()
        activity.keyboardListener.let {
            it.bind(matchData, ArticleDataProcessor.ArticleType.NOVEL)
            // The keyboard is hidden before the replacement layout becomes visible, so the panel
            // does not open on top of the soft input.
            KeyboardUtils.hideKeyboard(it.replacementLayout)
            it.replacementLayout.visibility = View.VISIBLE
        }
        with(activity.contentEditText) {
            val text = text!!
            // Every BackgroundColorSpan is removed first, so after each call at most one highlight
            // from this handler remains.
            text.getSpans(0, text.length, BackgroundColorSpan::class.java).forEach(text::removeSpan)
            if (text.length >= matchData.matchEnd && matchData.offset >= 0 && matchData.matchEnd >= 0) {
                val colorSpan = BackgroundColorSpan(ContextCompat.getColor(context, R.color.pj))
                // The span runs from editViewOffset for the length of the match's context text, so
                // an offset of 40 with a 6-character context covers characters 40 to 46. With
                // INCLUSIVE_EXCLUSIVE, text typed at the start joins the span and text typed at
                // the end does not.
                text.setSpan(
                    colorSpan,
                    matchData.editViewOffset,
                    matchData.editViewOffset + matchData.context.text.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The cursor collapses to the start of the highlight, and the scroll is posted to
                // the view's queue so it runs after the pending layout.
                setSelection(matchData.editViewOffset, matchData.editViewOffset)
                post(ScrollToLineRunnable(this, matchData.editViewOffset))
            }
        }
        // Runs TaskRunnable3 with kind 8 on the activity's handler 100 ms later, once the queued
        // view changes above have been applied.
        activity.handler.postDelayed(TaskRunnable3(activity, 8), 100L)
    }

    /**
     * Writes the picked value into either the start or the end month of the filter view model. It
     * then refreshes the labels so the shown dates match the new month.
     */
    override fun onNumberPickerChanged(picker: MGTNumberPicker, oldVal: Int, newVal: Int) {
        val incomeDateFilterView = target as IncomeDateFilterView
        // Only an explicit true sets the start month; false or null sets the end month.
        if (incomeDateFilterView.viewModel.startPickerEnabled.value == true) {
            incomeDateFilterView.viewModel.pickerStartMonth.value = newVal
        } else {
            incomeDateFilterView.viewModel.pickerEndMonth.value = newVal
        }
        incomeDateFilterView.refreshDateLabels()
    }

    /**
     * Rounds the brightness progress to the nearest int, so 37.5 becomes 38, and brightnessSystem
     * is not read. The hosting activity must be a BaseFragmentActivity or the cast throws.
     */
    override fun onBrightnessChanged(brightnessSystem: Float, brightnessProgress: Float) {
        val readSettingsFragment = target as ReadSettingsFragment
        val defaultIndex = ReadSettingsFragment.DEFAULT_INDEX
        val activity = readSettingsFragment.requireActivity()
        (activity as BaseFragmentActivity).setLight(Math.round(brightnessProgress))
    }

    /**
     * Kind 2 leaves clearing to the community search fragment. Any other kind empties the
     * participant search text and its adapter and hides the progress bar. The drawable position is
     * not read.
     */
    override fun onDrawableClick(drawablePosition: ThemeAutoCompleteTextView.DrawablePosition) {
        when (kind) {
            2 -> {
                val fragment = target as CommunitySearchFragment
                val defaultTab = CommunitySearchFragment.DEFAULT_TAB
                fragment.clearSearchInput()
            }
            else -> {
                val fragment = target as ParticipantsDialogFragment
                fragment.searchInput.setText("")
                fragment.searchAdapter.clear()
                fragment.searchProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Dialog button handler that deletes outlines. It turns editing back on, then posts the ids of
     * every selected outline as one comma-joined string, so ids 3 and 7 are sent as "3,7". Nothing
     * is sent when the outline list is null, but an empty selection still sends an empty ids
     * string.
     */
    override fun onClick(dialog: Dialog, view: View) {
        val activity = target as ContributionOutlineListActivity
        val infoDialog = dialog as InfoDialog
        val viewModel = activity.viewModel
        viewModel.setEditable(true)
        val list = viewModel.outlinesData.value
        if (list != null) {
            val selected = list.filter { it.selected }.map { it.id }
            val id = viewModel.contentId
            // After a successful delete the outlines are loaded again; a failure is shown as an
            // error message.
            val callback = ApiRequests.ResponseListener<BaseResponse> { result, _, _ ->
                if (ApiRequests.isSuccessResponse(result)) {
                    viewModel.loadOutlines()
                } else {
                    viewModel.errorData.value = ApiRequests.getErrorMessage(result)
                }
            }
            val map = HashMap<String, String>(2)
            map["content_id"] = id.toString()
            map["ids"] = selected.joinToString(",")
            ApiRequests.post("/api/contribution/deleteOutlines", null, map, callback, BaseResponse::class.java)
        }
    }

    /**
     * Reports whether the file is a static WebP image by checking its header bytes. use closes the
     * stream even when detection throws. A single onNext is emitted, with no onComplete.
     */
    @Throws(FileNotFoundException::class)
    override fun subscribe(result: ObservableEmitter<Boolean>) {
        val file = target as File
        val minWordNumber = ContributionEpisodeEditActivity.minWordNumber
        val flag = DefaultImageFormats.isStaticWebpFormat(
            FileInputStream(file).use { ImageFormatChecker.getImageFormat_WrapIOException(it) }
        )
        result.onNext(flag)
    }

    /**
     * Observer shared by several LiveData sources. kind decides how the new value is cast and
     * applied, and the else branch serves every kind outside 0 to 7.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val activity = target as ContributionEpisodeEditActivity
                val newContent = data as String?
                val minWordNumber = ContributionEpisodeEditActivity.minWordNumber
                var hideSubmit = false
                // The submit bar is hidden only when the text is null or empty and there are no
                // images, and a null image list counts as zero. Otherwise the bar is shown and the
                // guide helper receives the text.
                if (TextUtils.isEmpty(newContent) && (activity.viewModel.images?.size ?: 0) == 0) {
                    hideSubmit = true
                }
                if (hideSubmit) {
                    activity.submitContainer.visibility = View.GONE
                } else {
                    activity.submitContainer.visibility = View.VISIBLE
                    activity.guideViewHelper.showStatus(newContent)
                }
                // The text is stored in the edit view model in every case, including null.
                activity.novelEditViewModel.articleText = newContent
            }
            1 -> {
                val fragment = target as ContributionDialogFragment
                val entry = data as RankingBoard.RankEntry?
                val defaultEntry = ContributionDialogFragment.defaultEntry
                // A null entry leaves the holder untouched. A null user or a null scoreStr leaves
                // those views showing their previous values.
                entry?.let {
                    val holder = fragment.holder
                    holder.titleText.setText(it.rank)
                    it.user?.let { user ->
                        holder.avatarView.setImageURI(user.imageUrl)
                        holder.nameText.text = user.nickname
                    }
                    it.scoreStr?.let { score -> holder.descText.text = score }
                    // Each update replaces the row's click listener with one bound to the new
                    // entry.
                    holder.rootView.setOnClickListener(app.settings2.ViewClickListener(it, 6))
                }
            }
            2 -> {
                val view = target as VoiceInputLanguageView
                val text = data as String?
                view.languageText.text = text
            }
            3 -> {
                val binder = target as SimpleAudioControlsBinder
                val state = data as RecordState?
                when (state) {
                    RecordState.NOT_STARTED -> {
                        binder.playPauseButton.visibility = View.VISIBLE
                        binder.closeButton.visibility = View.GONE
                    }
                    RecordState.PLAYING -> {
                        binder.playPauseButton.visibility = View.GONE
                        binder.closeButton.visibility = View.VISIBLE
                    }
                    RecordState.PAUSE -> {
                        binder.playPauseButton.visibility = View.VISIBLE
                        binder.closeButton.visibility = View.GONE
                    }
                    else -> {}
                }
            }
            4 -> {
                val binder = target as ValroDexHeaderBinder
                val state = data as AudioPostState?
                if (state == AudioPostState.Playing) {
                    binder.rootView.visibility = View.VISIBLE
                } else {
                    binder.rootView.visibility = View.GONE
                }
            }
            5 -> {
                val activity = target as BeldaVikEditActivity
                // A null value fails this cast, so the source must always emit an Int.
                val newWordNumber = data as Int
                val minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER
                // The message count, compared with b.index (the message maximum), while the new
                // word count is compared with b.context (the word maximum).
                val oldWordNumber = activity.getMessageCount()
                activity.actionBar.updateMatcherText(newWordNumber, oldWordNumber)

                val action = activity.actionBar
                // The counter is made visible and refilled on every change, using the new count
                // and the fixed minimum.
                val wordInfo = String.format(
                    activity.getString(R.string.wi),
                    newWordNumber, BeldaVikEditActivity.MIN_WORD_NUMBER
                )
                action.wordNumberView.visibility = View.VISIBLE
                action.wordNumberView.text = wordInfo

                // extras holds the two maximums. canRequest and canShow are flags on this loader
                // object, so the latch state lasts across observer calls.
                val adRequestConfig = activity.beldaVikLoader
                with(adRequestConfig) {
                    val b = extras
                    // Thresholds apply only when both the word (context) and message (index)
                    // maximums are positive. Otherwise no toast appears and the flags are left as
                    // they are.
                    if (b != null && b.context > 0 && b.index > 0) {
                        // Each warning is latched: after a toast, its flag stays false until the
                        // matching count drops back to the threshold. Example with a word maximum of
                        // 1000: new count 1001 shows the limit toast once, and later counts above 1000 stay
                        // silent until a count of 1000 or less sets canRequest again. Flags are
                        // reset only in the final branch, so a call that shows a toast never
                        // re-arms the other flag.
                        if (canRequest && newWordNumber > b.context
                            && canShow && oldWordNumber > b.index
                        ) {
                            val content = String.format(
                                context.getString(R.string.wh),
                                b.context, b.index
                            )
                            ToastCompat.makeText(context, content, Toast.LENGTH_LONG).show()
                            canRequest = false
                            canShow = false
                        } else if (canShow && oldWordNumber > b.index) {
                            val content = String.format(
                                context.getString(R.string.tm),
                                b.index
                            )
                            ToastCompat.makeText(context, content, Toast.LENGTH_LONG).show()
                            canShow = false
                        } else if (canRequest && newWordNumber > b.context) {
                            val content = String.format(
                                context.getString(R.string.wj),
                                b.context
                            )
                            ToastCompat.makeText(context, content, Toast.LENGTH_LONG).show()
                            canRequest = false
                        } else {
                            // Each flag is re-armed on its own, so one warning can be re-armed
                            // while the other count is still over its maximum.
                            if (newWordNumber <= b.context) {
                                canRequest = true
                            }
                            if (oldWordNumber <= b.index) {
                                canShow = true
                            }
                        }
                    }
                }

                // Word tracking: the first call only records a baseline, and later calls add the
                // difference from the previous count.
                activity.wordNumber = newWordNumber
                val tracker = activity.myInfoViewModel
                val lastWordCount = tracker.lastWordCount
                if (lastWordCount != null) {
                    // delta is negative when words are deleted; a change from 120 to 95 gives -25,
                    // which lowers both the added total and today's count.
                    val delta = newWordNumber - (tracker.lastWordCount ?: 0)
                    // The baseline moves even when tracking is off, so edits made while untracked
                    // are never counted later.
                    tracker.lastWordCount = newWordNumber
                    if (tracker.isTracking) {
                        tracker.addedWordCount += delta
                        val todayWordCount = tracker.todayWordCount
                        val current = todayWordCount.value
                        // A null count for today stays null instead of starting from delta.
                        todayWordCount.value = if (current != null) current + delta else null
                        // A report is sent only once reportInterval milliseconds have passed since
                        // lastReportTime.
                        if (System.currentTimeMillis() - tracker.lastReportTime >= tracker.reportInterval) {
                            tracker.report()
                        }
                    }
                } else {
                    tracker.lastWordCount = newWordNumber
                }
            }
            6 -> {
                val activity = target as RoleManagementActivity
                val list = data as List<*>
                // A new adapter is built for every emitted list instead of updating the existing
                // one.
                activity.roleRecyclerView.adapter = AvatarListAdapter(list, SubjectPickListener(activity))
            }
            7 -> {
                // The response value is not read, so any emission, including null, triggers
                // updateContent.
                val dialog = target as CoinRechargeDialog
                val response = data as RechargeResponse?
                dialog.updateContent()
            }
            else -> {
                val activity = target as ShortVideoDetailActivity
                val episode = data as EpisodeListResponse.EpisodeInfo
                val defaultValue = ShortVideoDetailActivity.defaultValue
                // The episode title is stored in sourceUrl, and weight becomes playbackDuration
                // below.
                activity.sourceUrl = episode.title
                // The page keeps the episode id in yOffset; comments are posted to it as well.
                activity.yOffset = episode.id
                activity.setEpisodeId(episode.id)
                activity.playbackDuration = episode.weight

                // The play request is keyed by the id just stored in yOffset, and its result goes
                // to a PlayCallback bound to this activity.
                val eid = activity.yOffset.toString()
                val map = HashMap<String, String>()
                map["episode_id"] = eid
                ApiRequests.get("/api/video/play", map, PlayCallback(activity), VideoPlayResponse::class.java)

                // The comment input and its mentions are cleared after the play request starts.
                activity.mentionEditText?.let {
                    it.setText("")
                    it.clearFocus()
                }
                activity.mentionedUsers?.clear()
            }
        }
    }

    /**
     * Kind 7 labels each tab from a list of titles by position, and a position past the end of the
     * list throws. Every other kind reads the header name from the view model's page data. If the
     * page data or the header is missing, the tab text is set to null.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            7 -> {
                val list = target as List<*>
                val defaultFlag = ContributionWritingRoomRankListActivity.DEFAULT_FLAG
                tab.setText(list[position] as CharSequence?)
            }
            else -> {
                val viewModel = target as FrameHallViewModel
                val avatarTabs = viewModel.pageData?.getHeaderAt(position)
                tab.text = avatarTabs?.name
            }
        }
    }

    override fun run() {
        // kind 3 handles ContentFavoriteRecordActivity; every other kind handles
        // CommentsDetailActivity, whose swipeRefreshLayout may be null.
        when (kind) {
            3 -> {
                val activity = target as ContentFavoriteRecordActivity
                val flag = ContentFavoriteRecordActivity.FLAG
                activity.layoutRefresh.setRefresh(false)
            }
            else -> {
                val activity = target as CommentsDetailActivity
                activity.swipeRefreshLayout?.setRefresh(false)
            }
        }
    }

    /**
     * Camera click listener that leaves the custom camera screen the same way the Back button
     * does.
     */
    override fun onClick() {
        (target as PictureCustomCameraActivity).onBackPressed()
    }
}
