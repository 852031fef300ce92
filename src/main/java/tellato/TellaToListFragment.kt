/*
 * Hosts a list in an empty full-size container, with IxdaTraListController building the list on
 * that view. The fragment also gives its page info a fixed name.
 */
package tellato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.comment.BaseFragment
import app.nav.PageInfoHolder
import ixdatra.IxdaTraListController

class TellaToListFragment : BaseFragment() {

    var listBinding: IxdaTraListController? = null

    override fun scrollToTop() {
        // The safe calls make this do nothing before onViewCreated has created the controller.
        listBinding?.binding?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment's view is just an empty full-size container. The list is attached in
        // onViewCreated through IxdaTraListController.
        return FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new controller is made for each view and tied to the view's lifecycle rather than the
        // fragment's.
        listBinding = IxdaTraListController(view, viewLifecycleOwner, 0)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "短剧列表页"
        return pageInfo
    }
}
