package app.click3

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.audio.effect.RecordFragment
import app.audio.playlist.RecordPreviewFragment
import app.callback.DispatchCallback
import app.coins.BaseOperationFragment
import app.coins.FansPromptDialog
import app.common.CommonUtils
import app.contribution.role.AuthorsWordsDialogFragment
import app.conversation.ConversationDetailFragment
import app.core2.UserManager
import app.coroutine.lifecycleFlow
import kotlinx.coroutines.launch
import app.diagnostics2.SearchResultReporter
import app.discover2.DiscoverPanelDialog
import app.dialog2.InfoDialog
import app.feed2.DorroLiaViewHolder
import app.home.suggestion2.SuggestionResponse
import app.listeners.BottomLayoutListener
import app.listeners.FootprintAudioObserver
import app.listeners.MaterialLibraryLoadCoroutine
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.quotation.ui.ValroDexPreviewFragment
import app.search.SearchNoDataHolder
import app.search.adapters.SearchPageBase
import app.search.adapters.SearchResultAdapter
import app.ui.popup.ToastCompat
import app.util2.ActivityTracker
import app.util2.KeyboardUtils
import app.voicetotext.VoiceInputLanguageView
import app.audiorecord.creation.WordsStatisticsViewHolder
import api.writing.WorkDetailResult
import audio.detail.CommunityObserver
import audio.detail.PostDetailFragment
import audio.template.loader.FmTemplateLoader
import audio.template.loader.loadStoryTemplateResource
import download4.ProgressResult
import mobi.renvitec.community.audio.template.FmTemplate
import mobi.renvitec.community.audio.template.SingTemplate
import mobi.renvitec.community.audio.template.StoryTemplate
import audio.template.loader.SingTemplateLoader
import birthday.BirthdayDialog
import com.toon.novel.ease.R
import handler.WorkerHelper
import income.filter.IncomeDate
import income.filter.IncomeDateFilterView
import income.filter.IncomeDateItem
import renvitec.function.setting.MyDorroLiaActivity
import renvitec.mobi.audio.activity.AudioPlayerActivity
import renvitec.mobi.contribution.acitvity.MaterialLibraryActivity
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity
import renvitec.mobi.contribution.view.ContributionNovelEditBottomLayout
import mobi.renvitec.ads.local.video.ToonLocalVideoView
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.databinding.FragmentSlideshowPanelBinding
import mobi.renvitec.detector.MTNetworkDetectorActivity
import mobi.renvitec.function.base.PrivacySettingActivity
import mobi.renvitec.im.databinding.ActivityContractListBinding
import post.ui.PostCreateFragment

/** Shared click listener; [kind] selects which action runs on [target]. */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val wrappedActivity = target as MyDorroLiaActivity
                val builder = InfoDialog.InfoDialogBuilder(wrappedActivity)
                builder.cancelable = true
                builder.setTitle(R.string.b9y)
                builder.setMessage(R.string.b9x)
                InfoDialog(builder).show()
            }
            2 -> (target as AudioPlayerActivity).onViewClicked(view)
            3 -> (target as Function1<View, Unit>)(view)
            4 -> {
                val self = target as MaterialLibraryActivity
                self.lifecycleFlow().launch { MaterialLibraryLoadCoroutine(self).run() }
            }
            5 -> {
                val sheet = target as AuthorsWordsDialogFragment
                sheet.dismiss()
            }
            6 -> {
                val action = target as WorkDetailResult.Tip
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, action.clickUrl, null)
            }
            7 -> {
                val host = target as IncomeDateFilterView
                val model = host.viewModel
                model.pendingStartMonth.setValue(
                    IncomeDateItem(
                        model.pickerStartYear.value!!,
                        IncomeDate(model.pickerStartMonth.value!!)
                    )
                )
                model.pendingEndMonth.setValue(
                    IncomeDateItem(
                        model.pickerEndYear.value!!,
                        IncomeDate(model.pickerEndMonth.value!!)
                    )
                )
                val startYear = model.pickerStartYear.value!!
                val endYear = model.pickerEndYear.value!!
                // Confirm only when the end date does not precede the start date
                if (endYear >= startYear && (endYear != startYear || model.pickerEndMonth.value!! >= model.pickerStartMonth.value!!)) {
                    model.confirmFilter(3)
                    host.filterLayout.filterPopup.dismiss()
                } else {
                    val message = host.context!!.getString(R.string.apu)
                    val toast = ToastCompat(host.context)
                    toast.setGravity(17, 0, 0)
                    val root = LayoutInflater.from(host.context).inflate(R.layout.fq, null)
                    (root.findViewById<View>(R.id.zm) as TextView).text = message
                    toast.setDuration(0)
                    toast.setView(root)
                    toast.show()
                }
            }
            8 -> {
                val self = target as ContributionEditRoleInfoActivity
                val fragmentManager = self.supportFragmentManager
                BirthdayDialog.show2(fragmentManager)
            }
            9 -> {
                val bottomLayout = target as ContributionNovelEditBottomLayout
                val layoutListener = bottomLayout.callback as BottomLayoutListener
                EventReporter.reportButtonClick("创建作者的话", null)
                AuthorsWordsDialogFragment().show(layoutListener.activity.supportFragmentManager, "")
            }
            10 -> (target as VoiceInputLanguageView).dismissDialog()
            11 -> ToonLocalVideoView.toggleSound(target as ToonLocalVideoView, view)
            12 -> {
                val efFragment = target as RecordFragment
                efFragment.onBackPressed()
            }
            13 -> {
                val detailFragment = target as PostDetailFragment
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(detailFragment.activity)
                } else {
                    val observerScope = detailFragment.postVm
                    val runningActivity = ActivityTracker.getInstance().getCurrentActivity()
                    runningActivity as LifecycleOwner
                    val currentResult = observerScope.detailResult
                    if (currentResult != null) {
                        val entryId = currentResult.templateId
                        val postResult = observerScope.detailResult
                        val pType = postResult?.templateType
                        // Each template type loads through its own loader; the loaded template
                        // opens the record page.
                        if (pType != null && pType == 1) {
                            val holder = MutableLiveData<ProgressResult<SingTemplate>>()
                            WorkerHelper.postSuspend { SingTemplateLoader().loadSingTemplateResource(entryId, holder) }
                            holder.observe(runningActivity, CommunityObserver.OPEN_RECORD_PAGE)
                        } else if (pType != null && pType == 2) {
                            val holder = MutableLiveData<ProgressResult<StoryTemplate>>()
                            WorkerHelper.postSuspend { loadStoryTemplateResource(entryId, holder) }
                            holder.observe(runningActivity, FootprintAudioObserver.AUDIO_OBSERVER)
                        } else if (pType != null && pType == 3) {
                            val holder = MutableLiveData<ProgressResult<FmTemplate>>()
                            WorkerHelper.postSuspend { FmTemplateLoader().loadFmTemplateResource(entryId, holder) }
                            holder.observe(runningActivity, CommunityObserver.OPEN_RECORD_PAGE)
                        }
                    }
                    val switcher = detailFragment.switchVm
                    val postId = switcher.getCurrentPostId()
                    val userId = switcher.getCurrentUserId()
                    val detail = switcher.currentPost.value
                    val currentEntry = detail?.detailModel
                    val pred = currentEntry?.templateId ?: 0L
                    val event = EventReporter.EventBuilder("TopicValroDexDetailMakeSimilarClick")
                    event.put("post_id", postId)
                    event.put("page_user_id", userId)
                    event.put("template_id", pred)
                    event.build()
                }
            }
            14 -> {
                val fragment = target as ValroDexPreviewFragment
                val model = fragment.vm
                model.handleClick()
            }
            15 -> {
                val composer = target as PostCreateFragment
                composer.postViewModel.applyInputsToModel()
                val builder = UrlBuilder()
                builder.setHostFromResource(R.string.bll)
                val url = builder.build()
                val resolver = ActivityUrlHandler()
                val context = composer.requireContext()
                composer.requireActivity()
                    .startActivityFromFragment(
                        composer,
                        resolver.resolve(context, Uri.parse(url)),
                        1002
                    )
            }
            16 -> {
                val panelBinding = target as FragmentSlideshowPanelBinding
                panelBinding.slideshowPager.setCurrentItem(1)
            }
            17 -> {
                val netActivity = target as MTNetworkDetectorActivity
                netActivity.startDiagnosis()
            }
            18 -> {
                val panel = target as DiscoverPanelDialog
                panel.dismissAllowingStateLoss()
            }
            19 -> {
                val host = target as PrivacySettingActivity
                host.finish()
            }
            20 -> {
                val inputBar = target as LinearLayout
                inputBar.visibility = View.GONE
            }
            21 -> {
                val cardAction = target as SuggestionResponse.SuggestionItem
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, cardAction.clickUrl, null)
            }
            22 -> {
                val rel = target as SearchNoDataHolder
                EventReporter.EventBuilder("SearchResultReportNoData")
                    .buildBundle(SearchResultReporter.commonBundle)
                val callback = ((rel.model.listener as DispatchCallback).target as SearchResultAdapter).callback
                if (callback != null) {
                    val hint = (callback as SearchPageBase.InnerCallback).outer.listener
                    hint?.onLoadMore()
                }
            }
            23 -> {
                val dialogHost = target as ActivityContractListBinding
                KeyboardUtils.hideKeyboard(dialogHost.inputView)
            }
            24 -> {
                val chatFragment = target as ConversationDetailFragment
                chatFragment.anchorView.visibility = View.GONE
                KeyboardUtils.hideKeyboard(chatFragment.inputField)
                val layoutParams = chatFragment.keyboardAnchor.layoutParams
                (layoutParams as LinearLayout.LayoutParams).weight = 1.0f
                chatFragment.emptyHint.isSelected = false
                chatFragment.moreLabel.isSelected = false
                chatFragment.audioLabel.isSelected = false
            }
            25 -> {
                val socialHost = target as DorroLiaViewHolder
                socialHost.showConfirmDialog(view)
            }
            26 -> {
                val self = target as WordsStatisticsViewHolder
                val recordTaskId = CommonUtils.getRecordTaskId(self.itemView.context)
                if (recordTaskId != null) {
                    Router.openUrl(self.itemView.context, recordTaskId)
                }
            }
            27 -> {
                val preview = target as RecordPreviewFragment
                preview.togglePlayback()
            }
            28 -> {
                val hostFragment = target as BaseOperationFragment<*>
                val modelLive = hostFragment.getOperationViewModel().autoPlayStep
                // Cycle through the three modes
                modelLive.value = ((modelLive.value ?: 0) + 1) % 3
            }
            else -> {
                val sheetFragment = target as FansPromptDialog
                sheetFragment.dismiss()
            }
        }
    }
}
