/*
 * Shows a fixed list of suggestion items as rows inflated from a09. Each row displays the item's
 * cover, title, description and subtitle, and a tap hands the item to ClickDispatcher with 21. The
 * list is used as passed in, and nothing here replaces it or notifies of changes.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click3.ClickDispatcher
import app.dialog4.setDebouncedClickListener
import app.home.suggestion2.SuggestionResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class SuggestionAdapter(private val suggestions: List<SuggestionResponse.SuggestionItem>) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = suggestions[position]
        holder.apply {
            // The cover is loaded by Fresco straight from the item's URL string.
            cover.setImageURI(item.imageUrl)
            title.text = item.title
            introduction.text = item.description
            time.text = item.subtitle
            // The listener is set again on every bind, so a recycled row dispatches the item it
            // now shows.
            itemView.setDebouncedClickListener(ClickDispatcher(item, 21))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        SuggestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a09, parent, false))

    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            const val defaultCount = 0
        }

        val cover: SimpleDraweeView = view.findViewById(R.id.awr)

        val title: TextView = view.findViewById(R.id.czf)

        val introduction: TextView = view.findViewById(R.id.cvb)

        val time: TextView = view.findViewById(R.id.czc)

    }
}
