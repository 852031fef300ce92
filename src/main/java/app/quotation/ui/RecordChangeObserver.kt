/*
 * Acts as one Observer for several screens: target is the owning screen and switchId chooses the
 * branch that casts target and value to that screen's types. Id 0 reacts to a QuotationFragment's
 * record state, 1 builds and shows a bottom menu for a TopicHomeActivity feed item, 2 sets a
 * SystemMessageActivity's list adapter, 3 toggles a ConversationListFragment2's empty view and
 * list, and any other id writes a string into FansRankActivity. A target or value that does not
 * match its branch throws ClassCastException in onChanged.
 */
package app.quotation.ui

import android.util.Pair
import android.view.View
import androidx.lifecycle.Observer
import app.audio.effect.RecordAndPreviewActivity
import app.audio.effect.RecordState2
import app.buffer.CollectionUtils2
import app.comment4.DismissThenForwardCallback
import app.community.topic.TopicFeedContext
import app.community.topic.TopicFeedMenuResultHandler
import app.conversation.ConversationListFragment2
import app.core2.UserManager
import app.menu.BottomMenuDialog
import app.model3.PopupOption
import app.textlist.TextItemAdapter
import app.banner6.BannerListResult
import com.toon.novel.ease.R
import mobi.renvitec.discover.topic.activity.TopicHomeActivity
import mobi.renvitec.im.systemmessage.ui.activity.SystemMessageActivity
import mobi.renvitec.module.basereader.activity.FansRankActivity
import mobi.renvitec.widget.function.topic.TopicFeedData

// switchId picks which screen's update this shared observer handles
class RecordChangeObserver(val target: Any, val switchId: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (switchId) {
            // Value is a RecordState2 or null; states other than these two are ignored.
            0 -> {
                val controller = target as QuotationFragment
                when (value as RecordState2?) {
                    RecordState2.COMPOSING_FINISHED -> {
                        (controller.activity as RecordAndPreviewActivity).showPreviewFragment()
                    }
                    // When time runs out the record is finished with the template's durationMs.
                    RecordState2.TIME_UP -> controller.viewModel.finishRecord(controller.viewModel.template.durationMs)
                    else -> {}
                }
            }
            1 -> {
                val controller = target as TopicHomeActivity
                // Value is an android.util.Pair holding the item position first and its
                // TopicFeedData second.
                val resultPair = value as Pair<*, *>
                val topicData = resultPair.second as TopicFeedData
                val position = resultPair.first as Int
                val userId = topicData.userId
                val callbackContext =
                    TopicFeedContext(controller, topicData, position)
                val datacallback =
                    TopicFeedMenuResultHandler(
                        controller,
                        userId,
                        callbackContext,
                        topicData
                    )
                // The current user counts as joined when their id, as an Int, is a key of the
                // activity's rolesByUserId map.
                val joined = controller.rolesByUserId.containsKey(UserManager.getUserId().toInt())
                val isPublisher = topicData.user.id == UserManager.getUserId()
                val options = ArrayList<PopupOption>()
                if (joined) {
                    val joinTitle: String
                    if (!joined) {
                        joinTitle = controller.getString(R.string.be_)
                        options.add(PopupOption(14, joinTitle))
                    } else {
                        joinTitle = controller.getString(R.string.bd6)
                        options.add(PopupOption(14, joinTitle))
                    }
                }
                if (joined) {
                    val topTitle: String
                    val bestTitle: String
                    // Status 1 picks one top label and status 10 one best label; any other status
                    // gets the other label for each, so status 10 gives the second top label and
                    // the first best label.
                    if (topicData.status == 1) {
                        topTitle = controller.getString(R.string.bd9)
                    } else {
                        topTitle = controller.getString(R.string.bec)
                    }
                    if (topicData.status == 10) {
                        bestTitle = controller.getString(R.string.bd8)
                    } else {
                        bestTitle = controller.getString(R.string.bea)
                    }
                    // The numeric option ids are what the menu reports back for each choice.
                    options.add(PopupOption(15, topTitle))
                    options.add(PopupOption(16, bestTitle))
                }
                val jubaoTitle = controller.getString(R.string.l8)
                options.add(PopupOption(20, jubaoTitle))
                // The private message option appears only when the post's author id differs from
                // the current user's.
                if ((topicData.user?.id
                        ?: null) != UserManager.getUserId()
                ) {
                    val sixinTitle = controller.getString(R.string.b37)
                    options.add(PopupOption(22, sixinTitle))
                }
                // Delete is offered to joined users and to the post's publisher, with its text
                // drawn in a separate colour.
                if (joined || isPublisher) {
                    val deleteTitle = controller.getString(R.string.bdi)
                    val deleteOption = PopupOption(21, deleteTitle)
                    deleteOption.textColor = controller.resources.getColor(R.color.q3)
                    options.add(deleteOption)
                }
                val dialog = BottomMenuDialog.newInstance(
                    topicData.user.nickname, null,
                    options
                )
                dialog.show(controller.supportFragmentManager, BottomMenuDialog::class.java.simpleName)
                // The callback receives the dialog together with the TopicFeedMenuResultHandler
                // built above for this item.
                dialog.callback = DismissThenForwardCallback(dialog, datacallback)
            }
            2 -> {
                val controller = target as SystemMessageActivity
                // The cast to BannerItem is unchecked, so elements are not type-checked here.
                val data = value as List<*>
                @Suppress("UNCHECKED_CAST")
                controller.messageList.adapter = TextItemAdapter(data as List<BannerListResult.BannerItem>)
            }
            3 -> {
                val controller = target as ConversationListFragment2
                val data = value as List<*>
                // Nothing changes while the list view is null.
                if (controller.recyclerView != null) {
                    // The empty view shows only when the data has no items, as CollectionUtils2
                    // judges it, and the header adapter is empty too.
                    if (!CollectionUtils2.isNotEmpty(data) &&
                        controller.headerAdapter.itemCount <= 0
                    ) {
                        // The empty stub is inflated once on first need and then reused.
                        if (controller.emptyView == null) {
                            controller.emptyView =
                                controller.emptyStub.inflate()
                        }
                        controller.emptyView!!.visibility = View.VISIBLE
                        controller.recyclerView.visibility = View.GONE
                    } else {
                        // A never-inflated empty view has nothing to hide.
                        if (controller.emptyView != null) {
                            controller.emptyView!!.visibility = View.GONE
                        }
                        controller.recyclerView.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val controller = target as FansRankActivity
                // Value must be a String and becomes the text view's content.
                controller.binding.textView.text = value as String
            }
        }
    }
}
