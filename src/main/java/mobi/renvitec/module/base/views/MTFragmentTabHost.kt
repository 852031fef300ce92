package mobi.renvitec.module.base.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TabWidget
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * A TabHost whose tabs are fragments shown in a container: the page adds a [TabInfo] per tab to
 * [tabInfos] and the tab itself with addTab. The fragment of the current tab is attached, the
 * others detached. A tab click listener may take a click so that the tab does not change.
 */
open class MTFragmentTabHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabHost(context, attrs), TabHost.OnTabChangeListener {

    /** A tab: its tag, the class of its fragment and the fragment's arguments. */
    class TabInfo(@JvmField val tag: String, @JvmField val clss: Class<*>, @JvmField val args: Bundle?) {
        @JvmField
        var fragment: Fragment? = null
    }

    /** Tab content made of empty views, as the fragments live in the container. */
    class DummyTabFactory(private val context: Context) : TabContentFactory {
        override fun createTabContent(tag: String?): View = View(context).apply {
            minimumWidth = 0
            minimumHeight = 0
        }
    }

    /** Told about a click on the tab with [tag]; returning true keeps the current tab. */
    fun interface OnTabClickListener {
        fun onTabClick(tag: String?): Boolean
    }

    @JvmField
    val tabInfos = ArrayList<TabInfo>()

    lateinit var tabContext: Context
    lateinit var fragmentManager: FragmentManager

    /** Whether the host is attached to its window; fragment changes wait until it is. */
    var attached = false

    private var containerId = 0
    private var lastTab: TabInfo? = null
    private var onTabChangeListener: OnTabChangeListener? = null
    private var onTabClickListener: OnTabClickListener? = null

    /** Sets the host up to show the tabs' fragments in the view [containerId] of the page. */
    fun setup(context: Context, manager: FragmentManager, containerId: Int) {
        ensureHierarchy(context)
        super.setup()
        tabContext = context
        fragmentManager = manager
        this.containerId = containerId
        super.setOnTabChangedListener(this)
        if (id == View.NO_ID) id = android.R.id.tabhost
    }

    /** Adds the tab widget and content views that TabHost needs when the layout has none. */
    private fun ensureHierarchy(context: Context) {
        if (findViewById<View>(android.R.id.tabs) != null) return
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(column, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val widget = TabWidget(context).apply {
            id = android.R.id.tabs
            orientation = TabWidget.HORIZONTAL
        }
        column.addView(widget, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f))
        val content = FrameLayout(context).apply { id = android.R.id.tabcontent }
        column.addView(content, LinearLayout.LayoutParams(0, 0, 0f))
    }

    override fun setOnTabChangedListener(l: OnTabChangeListener?) {
        onTabChangeListener = l
    }

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        onTabClickListener = listener
    }

    override fun setCurrentTab(index: Int) {
        val tag = tabInfos.getOrNull(index)?.tag
        if (index != currentTab && onTabClickListener?.onTabClick(tag) == true) return
        super.setCurrentTab(index)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (!::fragmentManager.isInitialized) return
        var restoredFt: FragmentTransaction? = null
        for (tab in tabInfos) {
            val restored = fragmentManager.findFragmentByTag(tab.tag) ?: continue
            tab.fragment = restored
            if (restored.isDetached) continue
            if (tab.tag == currentTabTag) lastTab = tab
            else restoredFt = (restoredFt ?: fragmentManager.beginTransaction()).detach(restored)
        }
        doTabChanged(currentTabTag, restoredFt)?.let {
            it.commit()
            fragmentManager.executePendingTransactions()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onTabChanged(tabId: String?) {
        if (attached) doTabChanged(tabId, null)?.commit()
        onTabChangeListener?.onTabChanged(tabId)
    }

    private fun doTabChanged(tag: String?, transaction: FragmentTransaction?): FragmentTransaction? {
        val newTab = tabInfos.firstOrNull { it.tag == tag } ?: return transaction
        if (lastTab === newTab) return transaction
        val ft = transaction ?: fragmentManager.beginTransaction()
        lastTab?.fragment?.let { ft.detach(it) }
        val fragment = newTab.fragment
        if (fragment == null) {
            val created = fragmentManager.fragmentFactory.instantiate(tabContext.classLoader, newTab.clss.name)
            created.arguments = newTab.args
            newTab.fragment = created
            ft.add(containerId, created, newTab.tag)
        } else {
            ft.attach(fragment)
        }
        lastTab = newTab
        return ft
    }
}
