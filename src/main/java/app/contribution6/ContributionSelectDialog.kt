/*
 * Shows a list of ContributionItem entries in a dialog, reports the tapped entry through
 * onItemSelected, then closes. items and onItemSelected need to be set before bindView runs,
 * because the adapter is filled only when it is first created.
 */
package app.contribution6

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseFragmentDialog
import com.toon.novel.ease.R

/**
 * 列表选择对话框
 */
class ContributionSelectDialog : BaseFragmentDialog() {
    /**
     * 列表项
     */
    var items: List<ContributionItem>? = null

    /**
     * 选中回调
     */
    var onItemSelected: ((ContributionItem) -> Unit)? = null

    /**
     * 列表适配器
     */
    private var adapter: WorkListAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.t0
    }

    /**
     * The adapter is built only on the first call. Later calls neither rebuild it nor reload
     * items, so changes to items made afterwards do not reach the list.
     */
    override fun bindView(view: View?) {
        view?.findViewById<View>(R.id.t2)?.let { it.setOnClickListener { dismiss() } }

        //创建适配器，连接数据
        if (adapter == null) {
            adapter = WorkListAdapter(requireContext())
            val listView = view?.findViewById<RecyclerView>(R.id.c0y)
            listView?.adapter = adapter
            listView?.layoutManager = LinearLayoutManager(requireContext())
            adapter?.setItems(items)

            // The tapped entry is read back from the adapter by position and cast. dismiss runs
            // after the callback, and also runs when onItemSelected is null.
            adapter?.itemClickListener = { view, pos ->
                val type = adapter?.getItem(pos) as ContributionItem
                type.let {
                    onItemSelected?.invoke(it)
                }
                dismiss()
            }
        }
    }

}
