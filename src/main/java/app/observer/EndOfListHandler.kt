/*
 * Callback for the search result page: when invoked, whatever the Boolean, it sets the report view
 * in the adapter's tab and footer holders to one string resource, disables it, and shows a short
 * toast.
 */
package app.observer

import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import renvitec.function.search.fragment.SearchResultFragment

/**
 * 搜索结果页的回调，禁用列表内的按钮并弹出提示
 */
internal class EndOfListHandler(val fragment:SearchResultFragment):(Boolean) ->Unit {
    override fun invoke(value: Boolean) {
        //禁用list内各种button
        fragment.adapter.tabHolder?.run {
            reportView.text = reportView.context.getString(R.string.a8o)
            reportView.isEnabled = false
        }
        fragment.adapter.footerHolder?.run {
            reportView.text = reportView.context.getString(R.string.a8o)
            reportView.isEnabled = false
        }
        //弹出toast
        ToastCompat.showShortRes(R.string.b3k)
    }
}
