/*
 * Shows language names in a RecyclerView, one text row per entry, and passes the name of a tapped
 * row to the listener.
 */
package app.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

class LanguageAdapter(
    val languages: List<String>,
    val listener: LanguageSelectListener
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.za, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.languageText.text = language
        // The listener is set on every bind, replacing the one from the row's earlier position, so
        // a recycled view reports its current language.
        holder.itemView.setOnClickListener {
            listener.onLanguageSelected(language)
        }
    }

    override fun getItemCount() = languages.size

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val languageText: TextView = itemView.findViewById(R.id.cvg)
    }

    interface LanguageSelectListener {
        fun onLanguageSelected(language: String)
    }
}
