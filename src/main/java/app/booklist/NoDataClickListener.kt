package app.booklist

import android.view.View
import android.view.ViewGroup

class NoDataClickListener(
    private val noDataView: ViewGroup,
    private val fragment: ContentTabListFragment,
) : View.OnClickListener {
    /**
     * 隐藏无数据视图,重试加载数据
     */
    override fun onClick(v: View) {
        // Hidden first; refresh() reloads the list from the first page.
        noDataView.visibility = View.GONE
        fragment.adapter.refresh()
    }
}
