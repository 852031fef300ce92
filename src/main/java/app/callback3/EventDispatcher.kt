/*
 * Routes many unrelated callbacks through one object. Each interface method casts target to the
 * one screen, fragment, dialog or presenter it serves. Only execute, onVisibilityChanged and
 * onChanged branch on selector; onConfirm, onAction, onItemClick, subscribe and onClick ignore it
 * and expect a single target type. A target that does not match the branch chosen by selector
 * fails at the cast with a ClassCastException. The dispatcher keeps no state of its own beyond the
 * two constructor values: every effect lands on the target's views, view models or shared caches.
 */
package app.callback3

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R


import app.util2.ScreenUtils
import app.util2.KeyboardUtils
import app.util2.AppHelper

import io.realm.Realm

import java.util.Collections

import renvitec.mobi.audio.activity.AudioPlayerActivity
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity

import app.audio.effect.RecordAndPreviewActivity
import app.audio.effect.RecordFragment
import app.audio.effect.RecordState2
import mobi.renvitec.home.base.model.SearchTypesResultModel
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity
import mobi.renvitec.im.widget.activity.MessageListActivity
import mobi.renvitec.module.beldavik.contribution.BeldaVikContributionActivity
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment

import post.ui.PostFragment
import app.contribution6.AuthorInfoFragment
import app.authorview.TagSelectionPopup
import app.observer.SearchTabsFragment
import app.observer.SearchTabsFragment.SearchPagerAdapter
import app.event2.ConversationEventBus
import app.event2.ConversationRemovedEvent
import app.paging2.BaseListAdapter3
import app.paging2.ErrorCallbackConsumer
import app.paging2.PrependConsumer
import app.paging2.ListPresenter
import app.model5.RealmFeedItem
import app.model5.RealmMediaItem
import app.core2.UserManager
import app.common.CommonUtils
import app.nav.Router
import share2.ShareAction
import app.buffer.CollectionUtils2
import app.audio.source.DispatchAction
import app.ui.filter.DateRangeActivity
import app.animation.SlvInPaymentHolder
import app.dialog.DialogUtils
import app.banner4.BannerResponse
import app.dialog2.BaseDialogBuilder
import app.util2.ApiRequests
import app.dialog2.InfoDialog
import app.payment.dialog.CoinRechargeDialog
import app.chat.model.GroupInfoResponse
import io.reactivex.CompletableOnSubscribe
import io.reactivex.CompletableEmitter
import app.contribution.role.BeldaVikFragmentCallback
import app.contribution.role.SubjectActivity
import audio.detail.PanelState
import audio.detail.PostDetailFragment
import account.EmailRegisterFragment
import api.writing.RankingPage
import handler.WorkerHelper
import contribution.CharacterCache
import recharge.CoinBalanceTip

/**
 * Shared callback object; [selector] picks the behaviour that is run for [target].
 */
class EventDispatcher(val target: Any, val selector: Int) : ShareAction.ShareActionListener, BaseListAdapter3.OnItemClickListener, TagSelectionPopup.SelectionCallback, KeyboardUtils.KeyboardListener, BaseDialogBuilder.ButtonClickListener<Dialog>, CompletableOnSubscribe, Observer<Any?>, Realm.Transaction {

    override fun onConfirm() {
        val fragment = target as AuthorInfoFragment
        // Every option is checked, so if several are selected the last selected title ends up in
        // the input. If none is selected, the input keeps its current text.
        for (option in fragment.cityOptions) {
            if (option.selected) {
                fragment.cityInput.setInputString(option.title)
            }
        }
    }

    /**
     * Runs inside a Realm write transaction, which Realm requires for deleteFromRealm and
     * deleteAllFromRealm. Selector 0 deletes one conversation for the current user; any other
     * selector recounts unread messages for the message list.
     */
    override fun execute(realm: Realm) {
        when (selector) {
            0 -> {
                val conversationId = target as String
                // The lookup is limited to the current user's row, so another user's conversation
                // with the same id is left alone.
                val conversation = realm.where(RealmFeedItem::class.java)
                    .equalTo("id", conversationId)
                    .equalTo("deviceUserId", UserManager.getUserId())
                    .findFirst()
                // The removal event is posted only when a row was actually deleted. The media
                // cleanup below runs either way.
                if (conversation != null) {
                    conversation.deleteFromRealm()
                    ConversationEventBus.instance.post(ConversationRemovedEvent(conversationId))
                }
                // Media rows are matched by conversation id alone, with no user filter, so they
                // are removed even when no conversation row was found.
                realm.where(RealmMediaItem::class.java)
                    .equalTo("conversationId", conversationId)
                    .findAll()
                    .deleteAllFromRealm()
            }
            else -> {
                val activity = target as MessageListActivity
                // Only conversations with a positive unread count are loaded, so tabs whose
                // conversations are all read add up to 0.
                val conversations = realm.where(RealmFeedItem::class.java)
                    .equalTo("deviceUserId", UserManager.getUserId())
                    .greaterThan("unReadMessageCount", 0)
                    .findAll()
                val tabsResult = activity.commonConfig
                val data = tabsResult?.data
                // Unread counts per tab: first the no-disturbing conversations, then the others
                val unreadCounts: Pair<List<Int>, List<Int>>
                // Without a config or with an empty tab list, both lists come back empty rather
                // than as lists of zeros.
                if (data != null && !CollectionUtils2.isEmpty(data.tabs)) {
                    val counts = ArrayList<Int>()
                    val noDisturbingCounts = ArrayList<Int>()
                    for (index in 0 until data.tabs.size) {
                        var count = 0
                        var noDisturbingCount = 0
                        // Worked example: tab 0 has types [1, 2] and tab 1 has [3]. Conversation A
                        // has sortOrder 1, pageCount 4, liked false; B has sortOrder 3, pageCount
                        // 2, liked true. This gives counts [4, 0] and noDisturbingCounts [0, 2]. A
                        // conversation whose sortOrder is listed in several tabs is counted in
                        // each of them.
                        for (conversation in conversations) {
                            val types = data.tabs[index].types
                            // Conversations with liked false add to the ordinary count; those with
                            // liked true fall through to the second count. A tab with null types
                            // adds nothing to either list.
                            if (!conversation.liked) {
                                if (types != null && types.contains(conversation.sortOrder)) {
                                    count += conversation.pageCount
                                }
                                continue
                            }
                            if (types != null && types.contains(conversation.sortOrder)) {
                                noDisturbingCount += conversation.pageCount
                            }
                        }
                        // Both lists get one entry per tab, in tab order, so index i in either
                        // list belongs to data.tabs[i].
                        counts.add(count)
                        noDisturbingCounts.add(noDisturbingCount)
                    }
                    unreadCounts = Pair(noDisturbingCounts, counts)
                } else {
                    unreadCounts = Pair(Collections.emptyList(), Collections.emptyList())
                }
                // The counts are computed inside the transaction, and the UI work is then handed
                // to the main thread through WorkerHelper, with the activity, the pair and the
                // value 3.
                WorkerHelper.runOnMainThread { DispatchAction(activity, unreadCounts, 3)() }
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        when(selector) {
            6 -> {
                (target as PostFragment).apply {
                    // When the soft keyboard appears, the text view is shown with a bottom margin
                    // equal to the keyboard height. Its layout params must be
                    // FrameLayout.LayoutParams for the cast to succeed.
                    if(isVisible) {
                        textView?.apply {
                            this.visibility = View.VISIBLE
                            (this.layoutParams as FrameLayout.LayoutParams).run {
                                this.bottomMargin = KeyboardUtils.getSoftInputHeight()
                                KeyboardUtils.getSoftInputHeight()
                            }
                        }
                    }else {
                        textView?.apply {
                            this.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                (target as EmailRegisterFragment).apply {
                    // The suggestion list and keyboardView are visible only while the email field
                    // has focus and the keyboard is up. A null emailView counts as not focused and
                    // hides both.
                    rvAutoCompleteEmailSuffix.visibility =
                        if (emailView?.isFocused == true && isVisible) View.VISIBLE else View.GONE
                    keyboardView.visibility =
                        if (emailView?.isFocused == true && isVisible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onChanged(value: Any?) {
        when(selector) {
            0 -> {
                (target as DateRangeActivity).run {
                    // The page's loading dialog follows the data source's loading flag.
                    if (value as Boolean) {
                        showLoadingDialogIfAlive()
                    } else {
                        hideLoadingDialog()
                    }
                }
            }
            1 -> {
                (target as SearchTabsFragment).apply {
                        // The incoming list is stored and then filtered in place through its
                        // iterator, which allows removal during iteration. Only type items with id
                        // 1, 2, 3 or 4 stay, in their original order. For example, ids [1, 5, 3]
                        // become [1, 3].
                        typeItems = value as MutableList<SearchTypesResultModel.TypeItem>
                        val iterator = typeItems.iterator()
                        while (iterator.hasNext()) {
                            val typeItem = iterator.next()
                            if (typeItem.id != 1
                                && typeItem.id != 2
                                && typeItem.id != 3
                                && typeItem.id != 4) {
                                iterator.remove()
                            }
                        }
                        // A new adapter is built on every emission and given the view model's
                        // keyword before being set on the pager. viewPager must be non-null,
                        // because the mediator below takes it with !!.
                        val adapter = SearchPagerAdapter(activity as FragmentActivity, typeItems)
                        this.pagerAdapter = adapter
                        adapter.keyword = viewModel.keywordLive
                        viewPager?.adapter = adapter

                        // Each tab is titled with the name of its type item.
                        TabLayoutMediator(tabLayout, viewPager!!) { tab, position ->
                            tab.text = typeItems[position].name
                        }.attach()

                }

            }
            2 -> {
                // Read as a nullable Boolean and compared with TRUE, so null hides dailyWordsView
                // just as false does.
                val isStatePass = value as Boolean?
                (target as ContributionEpisodeEditActivity).apply {
                    if (java.lang.Boolean.TRUE == isStatePass) {
                        dailyWordsView.visibility = View.VISIBLE
                    }else {
                        dailyWordsView.visibility = View.GONE
                    }
                }

            }
            3 -> {
                (target as RecordFragment).apply {
                    // Only TIME_UP and COMPOSING_FINISHED act. Any other state, including null, is
                    // ignored.
                    when((value as RecordState2?)) {
                        RecordState2.TIME_UP -> {
                            val model = viewModel
                            // When time runs out, the recording is finished at the template's full
                            // duration rather than at the elapsed time.
                            model.finishRecord(model.template.durationMs)
                        }
                        RecordState2.COMPOSING_FINISHED -> {
                            (activity as RecordAndPreviewActivity).showPreviewFragment()
                        }
                        else -> {

                        }
                    }
                }
            }
            4 -> {
                (target as PostDetailFragment).apply {
                    // Only FOLD collapses the panel; any other state, including null, expands it.
                    // Folding caps the description at 2 lines and expanding allows 10.
                    if ((value as PanelState?) == PanelState.FOLD) {
                        descTopView.visibility = View.GONE
                        foldButton.visibility = View.GONE
                        unfoldButton.visibility = View.VISIBLE
                        tagList.visibility = View.GONE
                        descBottomView.maxLines = 2
                        dateView.visibility = View.GONE
                    }else {
                        descTopView.visibility = View.VISIBLE
                        foldButton.visibility = View.VISIBLE
                        unfoldButton.visibility = View.GONE
                        // The tag list is shown on expand only if it has tags. If it was hidden by
                        // an earlier fold and is still empty, it stays hidden.
                        if (!tagAdapter.data.isEmpty()) {
                            tagList.visibility = View.VISIBLE
                        }
                        descBottomView.maxLines = 10
                        dateView.visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                (target as MessageGroupSettingActivity).apply {
                    // The value must be a non-null GroupInfoResponse. The response data is stored
                    // on the activity as conversationInfo before the views are filled.
                    val response = value as GroupInfoResponse
                    loadingView.visibility = View.GONE
                    val data = response.data
                    conversationInfo = data
                    // The label is chosen in this order: type 5 gives aof, types other than 3, 4,
                    // 5 and 6 give aoe, and types 3, 4 and 6 give ane.
                    typeText.text = resources.getString(
                        when {
                            data.type == 5 -> {
                                R.string.aof
                            }

                            data.type != 3 && data.type != 4 && data.type != 6 -> {
                                R.string.aoe
                            }

                            else -> {
                                R.string.ane
                            }
                        }
                    )

                    // moreView is shown for types 3, 4, 5 and 6 and hidden for all others.
                    moreView.visibility = if (data.type == 3 || data.type == 4 || data.type == 6 || data.type == 5) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    qrView.visibility = View.VISIBLE
                    avatarView.setImageURI(data.imageUrl)
                    groupNameView.text = data.name
                    noticeText.text = data.notice
                    muteSwitch.isChecked = data.noDisturbing

                    // Each switch's listener is attached after its checked state is set. On the
                    // first emission, filling in the stored state therefore does not call
                    // saveSwitchSetting.
                    muteSwitch.setOnCheckedChangeListener { _, _ -> saveSwitchSetting(muteSwitch) }
                    stickySwitch.isChecked = data.sticky == 1

                    stickySwitch.setOnCheckedChangeListener { _, _ -> saveSwitchSetting(stickySwitch) }
                    // Any type outside 3, 4 and 6, including type 5, hides the whole management
                    // section. Type 5 still keeps moreView visible from the step above.
                    if (data.type !in arrayListOf(3, 4, 6)) {
                        noticeView.visibility = View.GONE
                        pinView.visibility = View.GONE
                        exitGroupButton.visibility = View.GONE
                        memberGrid.visibility = View.GONE
                        searchView.visibility = View.GONE
                        clearHistoryButton.visibility = View.GONE
                        shareView.visibility = View.GONE
                        reportView.visibility = View.GONE
                        backgroundView.visibility = View.GONE
                        nicknameView.visibility = View.GONE
                    } else {
                        // The owner always counts as an admin. Anyone else counts as one only if
                        // the role item exists and its admins include the current user.
                        val admins =
                            if (!CommonUtils.isCurrentUser(this, data.ownerUserId)) {
                                val userRolesItem = data.userRolesItem
                                (userRolesItem != null && CommonUtils.containsCurrentUserId(
                                    this,
                                    userRolesItem.admins
                                ))
                            } else {
                                true
                            }

                        // Owner-only entries (complaint, pin, share, report, background, nickname)
                        // are tied to owner. Notice, name and avatar editing are tied to admins.
                        val owner = CommonUtils.isCurrentUser(this, data.ownerUserId)
                        noticeView.visibility = if (admins) View.VISIBLE else View.GONE
                        complaintView.visibility = if (owner) View.VISIBLE else View.GONE

                        pinView.visibility = if (owner) View.VISIBLE else View.GONE
                        shareView.visibility = if (owner) View.VISIBLE else View.GONE
                        // The exit button is hidden for the owner or when quitting is disabled
                        // with quitDisable == 1. For example, a non-owner with quitDisable 0 sees
                        // it.
                        exitGroupButton.visibility =
                            if (owner || data.quitDisable == 1) View.GONE else View.VISIBLE
                        clearHistoryButton.visibility =
                            if (data.clearChatHistoryDisable == 1) View.GONE else View.VISIBLE
                        nameView.visibility = if (admins) View.VISIBLE else View.GONE

                        reportView.visibility = if (owner) View.VISIBLE else View.GONE
                        backgroundView.visibility = if (owner) View.VISIBLE else View.GONE
                        nicknameView.visibility = if (owner) View.VISIBLE else View.GONE
                        avatarView.isEnabled = admins
                        // Builds a label such as "<an5 text> (12)" for a userCount of 12.
                        memberCountView.text =
                            resources.getString(R.string.an5) + " (" + data.userCount + ")"
                        membersView.visibility =
                            if (data.specialType != 1) View.VISIBLE else View.GONE

                        // Only joinType 2 turns this switch on; every other value leaves it off.
                        joinTypeSwitch.isChecked =
                            if (data.joinType == 2) true else false
                        promotionSwitch.isChecked = !data.isClosePromotion

                        // Called after both switches are set, so the labels reflect the state just
                        // loaded.
                        updateSwitchLabels()
                        joinTypeSwitch.setOnCheckedChangeListener { _, _ -> saveSwitchSetting(joinTypeSwitch) }

                        promotionSwitch.setOnCheckedChangeListener { _, _ -> saveSwitchSetting(promotionSwitch) }
                    }
                }
            }
            6 -> {
                (target as BeldaVikEditFragment).apply {
                    // Acts only on true; false and null do nothing.
                    if((value as Boolean?) == true) {
                        recordHelper?.dismiss()
                        // The refresh flag is set before loadCharacters is called, so it is
                        // already set when the cache loads characters for contentId.
                        CharacterCache.forceRefresh = true
                        CharacterCache.loadCharacters(
                            contentId,
                            BeldaVikFragmentCallback(this, this, true) as ApiRequests.ResponseHandler<List<BannerResponse.BannerItem>>
                        )
                    }
                }
            }
            7 -> {
                (target as SubjectActivity).apply {
                    // Besides the cast to Boolean, the value must not be null.
                    loadingView.visibility = if ((value as Boolean)) View.VISIBLE else View.GONE
                }
            }
            else -> {
                (target as CoinRechargeDialog).apply {
                    // A non-null tip replaces the container's content with the holder's view. Null
                    // replaces it with a text line built here.
                    val recharge = value as CoinBalanceTip?
                    if(recharge != null) {
                        // The container is cleared before either view is added, so it holds
                        // exactly one child after each emission.
                        contentContainer.removeAllViews()
                        // The holder is created once and reused on later emissions, and its view
                        // is re-added and re-bound each time.
                        if(holder == null) {
                            holder = SlvInPaymentHolder(contentContainer)
                        }
                        contentContainer.addView(holder!!.binding.root)
                        holder!!.bind(recharge)
                    }else {
                        contentContainer.removeAllViews()
                        val prefix = AppHelper.getString3(R.string.aql)
                        val newView = TextView(contentContainer.getContext()).apply {
                            layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                            val verticalPadding = ScreenUtils.dpToPx(16f)
                            setPadding(0, verticalPadding, 0, verticalPadding)
                            gravity = android.view.Gravity.CENTER
                            setBackgroundResource(R.color.p8)
                            textSize = 14f
                            setTextColor(ContextCompat.getColor(contentContainer.getContext(), R.color.qc))
                            text = prefix
                            // The balance follows the prefix with a leading space and is coloured
                            // separately. For example, with leftCoins 120 the text reads as the
                            // aql string followed by " 120" in the pi colour.
                            val spannableStr = SpannableString(" $leftCoins")
                            val color = ContextCompat.getColor(contentContainer.getContext(), R.color.pi)
                            spannableStr.setSpan(ForegroundColorSpan(color), 0, spannableStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append(spannableStr)
                        }
                        contentContainer.addView(newView)
                    }
                }
            }
        }

    }

    override fun onAction(action: ShareAction<*>) {
        (target as AudioPlayerActivity).apply {
            // Nothing happens when there is no current episode or its fictionId is 0. Otherwise
            // the page for that id opens and then handleExit runs.
            currentEpisode?.let {
                val contentId = it.fictionId
                if (contentId != 0) {
                    Router.openPageByNumber(this, contentId, null)
                    handleExit()
                }
            }
        }
    }

    override fun onItemClick(context: Context, item: Any?, position: Int) {
        (target as ContributionWritingRoomListActivity).run {
            val data = item as RankingPage.RankingItem?
            if(data != null) {
                val roomId = data.id
                // A dialog is shown only when the user is already in a different room. For
                // example, if joined to room 7, clicking room 9 asks first, while clicking room 7
                // joins right away. A joinedRoomId of 0 also joins at once. joinViewModel must be
                // non-null.
                if (joinViewModel!!.joinedRoomId != 0L && roomId.toLong() != joinViewModel!!.joinedRoomId) {
                    val builder = InfoDialog.InfoDialogBuilder(this)
                    builder.title = getString(R.string.my)
                    builder.message = getString(R.string.mz)
                    builder.negativeText = getString(R.string.apj)
                    builder.positiveText = getString(R.string.mx)
                    // Confirming switches rooms: the chosen room is joined and the click logged.
                    builder.positiveListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ ->
                        joinViewModel!!.joinWritingRoom(roomId.toLong())
                        CommonUtils.logContributionRoomListClickRoom(this, roomId.toLong())
                    }
                    DialogUtils.show(builder)
                    // Returning here means the join and the log happen only if the dialog's
                    // positive button is pressed.
                    return
                }
                joinViewModel!!.joinWritingRoom(roomId.toLong())
                CommonUtils.logContributionRoomListClickRoom(this, roomId.toLong())
            }
        }
    }

    /**
     * The refresh source's items are gathered into one list for the success consumer; errors go to
     * the error consumer. The subscription is stored in loadMoreDisposable.
     */
    override fun subscribe(request: CompletableEmitter) {
        // The target must be a ListPresenter. The same emitter goes to both consumers, which
        // receive either the collected list or the error.
        val presenter = target as ListPresenter<*, *>
        val source = presenter.createRefreshSource()
        // toList waits for the refresh source to complete and then emits all of its items as one
        // list. An empty source gives an empty list.
        val single = source.toList()
        val successHandler = PrependConsumer(presenter, request)
        val errorHandler = ErrorCallbackConsumer(presenter, request)
        presenter.loadMoreDisposable = single.subscribe(successHandler::accept, errorHandler::accept)
    }

    override fun onClick(dialog: Dialog, view: View) {
        // Forwards the click to the activity's static exit handler. The dialog must be an
        // InfoDialog and the target a BeldaVikContributionActivity.
        BeldaVikContributionActivity.onExitConfirmed(target as BeldaVikContributionActivity, (dialog as InfoDialog), view)
    }

}
