/*
 * Routes callbacks from several listener interfaces (list, episode, dialog, ad, tab, refresh,
 * popup and progress view) to one target object. Each callback casts target to the type it expects
 * and then calls into it. One instance serves whichever interface it is registered for, and a
 * target of any other type makes that callback throw ClassCastException. The kind value is read
 * only when configuring tabs. Results leave through the target's own methods, the URL router, the
 * clipboard, a dialog, an EventBus post or an activity result.
 */
package app.listener

import kotlin.math.roundToInt
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ads.applovin.RewardedAdapter
import app.click2.EpisodeListAdapter
import app.contribution6.ApplyContractDialog
import app.coroutine2.ClipboardHelper
import app.core2.UserManager
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.dialog4.PopupHelper
import app.event2.MessagesItemEvent
import app.feed.sync.FeedManager
import app.feed.sync.MessageRetractDialog
import app.fiction.model.ContentListResponse
import app.fiction.model.SearchResponse
import app.greeting.GreetingFragment
import app.greeting.StickyCallback
import app.home.suggestion.BaseRecommendRankViewHolder
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.observer.ResultListFragment
import app.paging2.BaseListAdapter3
import app.quality.ViewInflater
import app.ranking3.RankingFilterResponse
import app.diagnostics2.ContentReporter
import app.util2.LanguageManager
import app.util2.StringUtils2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.toon.novel.ease.R
import renvitec.mobi.audio.activity.AudioPlayerActivity
import mobi.renvitec.function.rank.RankingActivity
import mobi.renvitec.im.widget.activity.GroupNoticeActivity
import mobi.renvitec.widget.activity.BaseFragmentActivity
import mobi.renvitec.widget.progressbar.ContributionSmoothProgressView
import app.ui.content.ThemeSettingsFragment
import post.create.RedirectResult

/**
 * target is untyped so that one class can be wired to different owners, and each override assumes
 * its own concrete type for it.
 */
class EventForwarder(val target: Any?, val kind: Int) : BaseListAdapter3.OnItemClickListener,
    EpisodeListAdapter.OnEpisodeClickListener, ApplyContractDialog.ContractDialogListener,
    AppLovinAdClickListener, BaseDialogBuilder.ButtonClickListener<Dialog>,
    TabLayoutMediator.TabConfigurationStrategy, OnRefreshListener,
    PopupHelper.OnItemSelectedListener, ContributionSmoothProgressView.OnLightChangeListener {

    override fun onEpisodeClick(item: ContentListResponse.ContentListItem) {
        target as AudioPlayerActivity
        // A click while the player is already loading or fetching an episode is dropped, so it
        // does not start a second fetch from here.
        if (!target.isLoadingEpisode && !target.isFetchingEpisode) {
            val contentId = item.contentId
            val episodeId = item.episodeId

            // The fetched episode is applied as the activity's own episode loads are.
            target.fetchEpisodeList(contentId, episodeId) { detail, _, _ -> target.onEpisodeLoaded(detail) }
        }
    }

    override fun onItemSelected(popupItem: PopupHelper.PopupItem) {
        target as GreetingFragment
        val item = target.selectedItem
        // Nothing happens if no message is selected or the selected message is no longer in the
        // list, and the later !! reads of selectedItem rely on this check.
        if (item == null || !target.messages().contains(item)) {
            return;
        }
        // The popup item's tag carries the chosen action; a null or unmatched tag falls through
        // every branch and does nothing.
        val action = popupItem.tag as GreetingFragment.MessageAction?
        if (action == GreetingFragment.MessageAction.COPY) {
            val text = target.selectedItem!!.localUrl
            ClipboardHelper.copyText(text, "label", R.string.wt)

        } else if (action == GreetingFragment.MessageAction.REPORT) {
            // The report URL is the reporter prefix followed by the selected message's size as an
            // Int. The bundle sent with it holds the conversation id, the message id, the
            // language, the access token only when it is non-empty, and the report type as a
            // string.
            val url = StringBuilder()
            val bundle = Bundle()
            bundle.putString("conversationId", target.conversationId)
            val selectMessage = target.selectedItem
            if (selectMessage != null) {
                bundle.putLong("messageId", selectMessage.serverId)
            }
            val context = target.context
            val type  = ContentReporter.ReportType.MessageReport
            val reportUrl = url.append(ContentReporter.reportUrlPrefix)
                .append(target.selectedItem!!.size.toInt()).toString()
            bundle.putString("_language", LanguageManager.getLanguage(context))
            val token = UserManager.getAccessToken()
            if (StringUtils2.isNotEmpty(token)) {
                bundle.putString("_token", token)
            }
            bundle.putString("reportType", type.type.toString() + "");
            val formattedUrl = Router.buildUrlFull(null, reportUrl, null, bundle)
            // The built report URL is opened with the fragment's context and no callback.
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, formattedUrl, null);
        }
        else if (action == GreetingFragment.MessageAction.DELETE){
            // The message's index is taken now and handed to the retract handler that becomes the
            // confirmation dialog's positive-button listener.
            val i = target.messages().indexOf(target.selectedItem)
            val context = target.context
            val builder = InfoDialog.InfoDialogBuilder(context)
            builder.message = context!!.resources.getString(R.string.amt)
            // Because of generic erasure this cast is not checked at runtime.
            builder.positiveListener = MessageRetractDialog(target, i) as BaseDialogBuilder.ButtonClickListener<InfoDialog>
            ViewInflater.showDialog(builder)
        }
        else if (action == GreetingFragment.MessageAction.STICK){
            // Asks for the selected message, identified by serverId and fileName, to be set sticky
            // (true), with StickyCallback(target) receiving the result.
            FeedManager.instance
                .setMessageSticky(
                    target.selectedItem!!.serverId,
                    target.selectedItem!!.fileName,
                    true,
                    StickyCallback(target)
                )
        }
        else if (action == GreetingFragment.MessageAction.REPLY){
            // A reply is not handled here; the selected message is posted on the default EventBus
            // for a subscriber to act on.
            org.greenrobot.eventbus.EventBus.getDefault().post(MessagesItemEvent(target.selectedItem!!));
        }

    }

    override fun adClicked(ad: AppLovinAd?) {
        target as RewardedAdapter
        // The click is forwarded only when a show callback is set, otherwise it is ignored.
        target.showCallback?.onAdClicked()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        target as GroupNoticeActivity
        // A pull-to-refresh reloads the activity's data; the refreshLayout argument is not used.
        target.loadData()
    }

    override fun onLightChanged(activityLightLevel: Float, totalLightIntensity: Float) {
        target as ThemeSettingsFragment
        // The total intensity is rounded to the nearest Int with ties going up, so 0.6 becomes 1
        // and 2.5 becomes 3. activityLightLevel is ignored, and a NaN value makes roundToInt
        // throw.
        val isLight = (totalLightIntensity).roundToInt()
        (target.requireActivity() as BaseFragmentActivity).setLight(isLight)
    }

    override fun onClick(dialog: Dialog, view: View) {
        // A null target passes a null redirect URL on. The dialog cast throws for any Dialog that
        // is not an InfoDialog, and the dialog is dismissed after the URL is opened without a
        // context.
        target as RedirectResult?
        dialog as InfoDialog
        UrlHandlerRouter.getInstance().openUrlWithCallback(null,target?.redirectTo,null)
            dialog.dismiss();
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            // top filter tabs of the ranking page
            9 -> {
                // The cast is unchecked, so a list with the wrong element type is not caught here.
                target as List<RankingFilterResponse.FilterGroup>
                val filterGroup = target.getOrNull(position)
                // getOrNull keeps positions past the end from throwing. Such tabs, like groups
                // with a null name, show two spaces; for example, position 3 in a three-group
                // list.
                tab.text = if (filterGroup?.name == null) "  " else filterGroup.name
            }
            else -> {
                target as BaseRecommendRankViewHolder
                // Every other kind takes the title for the same position from the holder's pager
                // adapter.
                val pageTitle = target.adapter.getPageTitle(position)
                tab.text = pageTitle
            }
        }
    }

    override fun onItemClick(context: Context?, item: Any?, position: Int) {
        target as ResultListFragment
        // A null item is allowed and is returned as a null extra; any other non-matching type
        // throws ClassCastException.
        val resultItem = item as SearchResponse.SearchResultItem?
        val intent = Intent()
        // The chosen search result goes back to the calling activity under the "item" key with
        // RESULT_OK, and the hosting activity then finishes.
        intent.putExtra("item", resultItem)
        target.requireActivity().run {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
