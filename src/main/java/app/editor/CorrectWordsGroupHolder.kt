/*
 * Shows one wrong word with a dismiss control and a horizontal row of suggested replacements.
 * Binding casts the item to CorrectWordsItem and wraps each suggested word in a CorrectWords
 * entry. It then feeds these to an adapter that is built once and whose cells come from
 * CorrectWordsHolderFactory. The group's listener is copied into each cell when the cell is
 * created, so set it before the row first binds.
 */
package app.editor

import android.view.ViewGroup
import app.common.CommonUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.types.BaseTypeHolder
import recycler.types.TypesAdapter
import com.toon.novel.ease.R

class CorrectWordsGroupHolder(parent: ViewGroup): BaseTypeHolder<Any?>(parent, R.layout.zf) {
    companion object {
        const val TYPE_GROUP = 0
    }

    var listener: VoiceInputCallback? = null

    private val adapter: TypesAdapter by lazy {
        val temp =  TypesAdapter()
        // The factory reads listener only when it creates a cell, so a listener set later does not
        // reach cells already made.
        CommonUtils.registerCreator(temp, CorrectWords::class.java) { CorrectWordsHolderFactory(this)(it as ViewGroup) }
        temp
    }

    override fun bind(item: Any?) {
        // A null item or one of another type throws ClassCastException here.
        item as CorrectWordsItem

        itemView.findViewById<TextView>(R.id.cig).text = item.wrongWord
        itemView.findViewById<TextView>(R.id.cv3).setOnClickListener {
            listener?.onDismissRequested(item)
        }
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.bvr)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

        // Cells follow the iteration order of correctWordSet. An empty set leaves an empty row,
        // but the dismiss control still works.
        adapter.resetItems2(mutableListOf<CorrectWords>().also { list ->
            item.correctWordSet.forEach {  word ->
                list += CorrectWords(item, word)
            }
        })
        adapter.notifyDataSetChanged()
        recyclerView.adapter = adapter
    }

}
