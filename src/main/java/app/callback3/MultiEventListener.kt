/*
 * Bundles callbacks for several screens into one class. Each method casts target to the single
 * type it works on, so an instance must be built with a target that matches the callback it is
 * registered for. Only run() reads kind: kind 6 refreshes the AI tool dialog and every other kind
 * stops the fans page refresh. No state is kept beyond the two constructor fields.
 */
package app.callback3

import aitool.AiToolDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.contribution6.PublishTimeDialog
import app.conversation.ConversationDetailFragment
import app.paging2.BaseListAdapter3
import renvitec.function.setting.GenderPickerPopup
import renvitec.function.setting.UserSettingActivity
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.home.bookshelf.SuggestionBlock
import mobi.renvitec.homepage.fans.FansAppellationActivity
import mobi.renvitec.widget.picker.MGTNumberPicker
import app.nav.UrlBuilder
import post.ui.PostCreateFragment
import app.events.NamedValue
import app.sticker.StickerPanelFragment
import app.download2.SuggestionAdapter
import app.util2.KeyboardUtils

/**
 * Shared callback object; [kind] selects the handler for methods that serve several call sites.
 */
class MultiEventListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : GenderPickerPopup.OnGenderSelectedListener,
    Runnable,
    MGTNumberPicker.OnChangedListener, KeyboardUtils.KeyboardListener, BaseListAdapter3.OnItemClickListener,
    View.OnClickListener, StickerPanelFragment.Callback {

    /**
     * Runs after the local gender text is updated, then asks the user center to refresh, as the
     * other profile edits do.
     */
    override fun onSelected() {
        val activity = target as UserSettingActivity
        val flag = UserSettingActivity.FLAG_DEFAULT
        activity.refreshGenderText()
        org.greenrobot.eventbus.EventBus.getDefault().post(NamedValue("EVENT_MESSAGE_REFRESH_USER_CENTER"))
    }

    /**
     * Each change from this picker is applied to the Day field of the publish-time dialog, and
     * oldVal is not read.
     */
    override fun onNumberPickerChanged(picker: MGTNumberPicker, oldVal: Int, newVal: Int) {
        val dialog = target as PublishTimeDialog
        val initialIndex = PublishTimeDialog.INITIAL_INDEX
        dialog.onPickerChanged(PublishTimeDialog.DateField.Day, newVal)
    }

    /**
     * When the keyboard appears, the bottom text view is shown and raised by the current
     * soft-input height, and then the view model is told. When the keyboard hides, only the view
     * is hidden and its bottom margin is left as it was. The cast requires the view's parent to be
     * a FrameLayout.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        val fragment = target as PostCreateFragment
        val initialState = PostCreateFragment.INITIAL_STATE
        if (visible) {
            val topicText = fragment.bottomTextView
            topicText?.apply {
                visibility = View.VISIBLE
                val params = this.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin = KeyboardUtils.softInputHeight
                KeyboardUtils.softInputHeight
            }
            fragment.postViewModel.onKeyboardShown()
        } else {
            val topicText = fragment.bottomTextView
            topicText?.visibility = View.GONE
        }
    }

    /**
     * Opens the suggestion's URL with two referrer extras, then logs the click twice. The first
     * log goes through EventReporter with the URL, the adapter's maxWidth as type and the track
     * id. The second goes through the suggestion event logger.
     */
    override fun onItemClick(ctx: Context, item: Any?, position: Int) {
        val adapter = target as SuggestionAdapter
        val block = item as SuggestionBlock
        val navBuilder = UrlBuilder(block.clickUrl)
        navBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "书柜顶部推荐")
        navBuilder.putString("REFERRER_PAGE_RECOMMEND_ID", block.trackId)
        navBuilder.open(ctx)
        val bundle = Bundle().apply {
            putString("click_url", block.clickUrl)
            putInt("type", adapter.maxWidth)
            putString("track_id", block.trackId)
        }
        EventReporter.report(ctx, "bookshelf_suggestion_top_click", bundle)
        val fields = CommonSuggestionEventLogger.LogFields(
            null,
            "书柜顶部推荐",
            block.clickUrl,
            block.trackId
        )
        CommonSuggestionEventLogger.logClick(fields)
    }

    override fun onClick(v: View) {
        val fragment = target as ConversationDetailFragment
        fragment.inputField.requestFocus()
    }

    /**
     * Kind 6 refreshes the AI tool dialog; every other kind stops the refresh indicator on the
     * fans appellation page.
     */
    override fun run() {
        when (kind) {
            6 -> {
                val dialog = target as AiToolDialog
                val flag = AiToolDialog.FLAG
                dialog.refresh()
            }
            else -> {
                val activity = target as FansAppellationActivity
                activity.layoutRefresh.setRefresh(false)
            }
        }
    }

}
