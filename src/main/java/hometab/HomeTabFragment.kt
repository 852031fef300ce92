package hometab

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.comment.KeyboardAwareBase
import app.comment.VisibleChangeMessage
import app.payaction.PayActionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import model.state.SwitchState
import mobi.renvitec.widget.databinding.TabIndicatorBinding

/**
 * 首页TAB页面抽象类
 */
abstract class HomeTabFragment : KeyboardAwareBase() {

    interface OpenTabHandler {
        /**
         * 返回值代表 是否消费事件
         */
        fun handleUri(uri: Uri): Boolean
    }

    var tabIndicatorBinding: TabIndicatorBinding? = null

    /** The source named when the user leaves this tab's page; set by the tab controller. */
    var pageLeaveSource: String? = null

    /**
     * 设置TAB选中、未选中 改变事件
     */
    open fun setSelected(selected: Boolean) {
        VisibleChangeMessage(selected)
        this.keyboardShown = selected
        if (selected) {
            onSelectedTab()
        } else {
            onUnselectedTab()
        }
    }

    /**
     * Unregistered with the view, pairing with onViewCreated, so bus events reach the tab only
     * while it has a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun onReceive(messageEvent: SwitchState) {
        onTabEvent(messageEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if one subscriber registers twice, and the view can be recreated while
        // the fragment lives, so check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onReceive(messageEvent: PayActionEvent) {
        onPageEvent(messageEvent)
    }

    /**
     * Subclasses override these hooks; the defaults ignore SwitchState and PayActionEvent.
     */
    open fun onTabEvent(messageEvent: SwitchState) {}
    open fun onSelectedTab() {}
    open fun onUnselectedTab() {}
    open fun onPageEvent(messageEvent: PayActionEvent) {}
}
