/*
 * Base controller for one home tab. It derives the fragment tag from the name resource id and
 * holds the views, lifecycle owner and current fragment that the selection actions read and write.
 * It forwards URIs to the bean's handler.
 */
package hometab

import belnotra.BasePageActivity
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import mobi.renvitec.module.base.views.MTFragmentTabHost

/**
 * 首页TAB基类
 */
open class HomeTabController(
    val tabBean: HomeTabBean,
) : HomeTabFragment.OpenTabHandler {

    val tag: String = "HomeTabController"
    /**
     * Used as the fragment tag in the lookup, so name resource id 42 gives tag "42".
     */
    val tabId = tabBean.nameResId.toString()

    var titleView: TextView? = null
    var currentTab: HomeTabFragment? = null
    var hostView: View? = null
    var lifecycleOwner: LifecycleOwner? = null

    var onSelectedCallback: (() -> Unit)? = null

    open fun attachHost(
        activity: BasePageActivity,
        fragmentTabHost: MTFragmentTabHost,
    ) = Unit

    /**
     * 返回值代表 是否消费事件
     */
    override fun handleUri(uri: Uri): Boolean {
        // A missing handler counts as not consumed, since null == true is false.
        val consume = tabBean.openTabHandler?.handleUri(uri) == true
        if (consume) {
            onSelectedCallback?.invoke()
        }
        return consume
    }


}
