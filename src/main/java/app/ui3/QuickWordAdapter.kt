/*
 * Lists quick words as tappable rows. Each row shows its word, shortened when long, and a tap
 * passes the full word to the listener given to the adapter. Callers fill quickWords and must
 * notify the adapter themselves, because the adapter does not observe the list.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

class QuickWordAdapter(
    val listener: QuickWordListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface QuickWordListener {
        fun onWordClick(word: String)
    }

    // 作为列表数据源
    val quickWords = mutableListOf<String>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return QuickWordViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.z_,
                parent,
                false
            ), listener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 只有一种样式，不用判断position进行特殊化处理
        (holder as QuickWordViewHolder).let {
            val str = quickWords[position]
            // Words of 10 or more characters show their first 10 characters plus "...". For
            // example, a 12-letter word shows its first 10 letters followed by "...", while the
            // click still sends the whole string.
            it.textView.text = str.takeIf { it.length < 10 } ?: "${str.substring(0, 10)}..."
            it.itemView.setOnClickListener { _ ->
                holder.listener.onWordClick(str)
            }
        }
    }

    override fun getItemCount(): Int {
        return quickWords.size
    }

    class QuickWordViewHolder(
        item: View,
        val listener: QuickWordListener
    ) : RecyclerView.ViewHolder(item) {
        val textView: TextView = item.findViewById<TextView>(R.id.csc)!!
        companion object {
            val viewType = 0
        }
    }
}
