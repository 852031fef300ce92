/*
 * Shows a list of email suffix strings in a RecyclerView, one text row per entry, and reports the
 * tapped suffix to the optional listener.
 */
package ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

class EmailSuffixAdapter(private val emailSuffixes: List<String>,
    @JvmField val listener: EmailSuffixListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return EmailSuffixViewHolder(parent)
        }

    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EmailSuffixViewHolder
        // The position indexes emailSuffixes directly, and getItemCount returns its size, so
        // positions stay in range while the list is unchanged.
        val suffix = emailSuffixes[position]
        viewHolder.suffixView.text = suffix

        // 设置点击事件
        viewHolder.itemView.setOnClickListener {
            // The suffix is captured at bind time, and with a null listener the tap does nothing.
            listener?.onSuffixSelected(suffix)
        }
    }

    override fun getItemCount(): Int {
        return emailSuffixes.size
    }

    interface EmailSuffixListener {
        fun onSuffixSelected(suffix: String)
    }

    class EmailSuffixViewHolder(parent: ViewGroup) : 
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ye, parent, false)) {
        val suffixView: TextView = itemView.findViewById(R.id.cti)
    }
}
