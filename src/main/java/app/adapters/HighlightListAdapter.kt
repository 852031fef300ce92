/*
 * Backs an AdapterView list of category items. Each row shows the item's name with the first
 * case-insensitive match of the current keyword coloured. items is a plain property that triggers
 * no redraw, while setKeyWord stores the keyword and calls notifyDataSetChanged. Rows of type 2
 * also show an extra text view. The filter it hands out produces no results.
 */
package app.adapters

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.feed.model.CategoryListResponse
import app.util2.AppHelper
import app.util2.StringUtils2
import com.toon.novel.ease.R
import java.util.Locale

class HighlightListAdapter : BaseAdapter(), Filterable {

    var items: List<CategoryListResponse.CategoryItem>? = null
    private var keyWord: String? = null

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): CategoryListResponse.CategoryItem? {
        return items?.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        // IDs come from the name's hash code. Two items with the same name share an ID, and a
        // missing item or name gives 0.
        return items?.getOrNull(position)?.name?.hashCode()?.toLong() ?: 0
    }

    fun setKeyWord(keyWord: String) {
        this.keyWord = keyWord
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused as it is. A new row is inflated with no parent, so the root's
        // XML layout attributes are not turned into layout params.
        val view = convertView
            ?: LayoutInflater.from(AppHelper.getContext())
                .inflate(R.layout.a4i, null)

        val textTv = view.findViewById<TextView>(R.id.aol)
        val highlightTv = view.findViewById<TextView>(R.id.c_n)
        // Items of type 2 show the header view
        val isHighlight = items?.getOrNull(position)?.type == 2
        // Visibility is set on every call so that a recycled view does not keep the previous row's
        // state.
        textTv.visibility = if (isHighlight) View.VISIBLE else View.GONE

        // Setting the plain name first also clears any colour span left over from the view's last
        // use.
        highlightTv.text = items?.getOrNull(position)?.name
        if (!StringUtils2.isEmpty(keyWord)) {
            val textConvert = highlightTv.text.toString()
            val highLightConvert = keyWord ?: ""
            val builder = SpannableString(textConvert)
            // Both strings are lowercased with the default locale before the search. For example,
            // keyword "Fan" in "Top fantasy" is found at index 4, so the span covers 4 to 7.
            val pIndex = textConvert.lowercase(Locale.getDefault())
                .indexOf(highLightConvert.lowercase(Locale.getDefault()), 0)
            // With no match, the plain name set above stays as it is.
            if (pIndex != -1) {
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        highlightTv.context,
                        R.color.po
                    )
                )
                builder.setSpan(
                    colorSpan,
                    pIndex,
                    pIndex + highLightConvert.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                highlightTv.text = builder
            }
        }

        return view
    }

    /**
     * A new filter is created on each call. It returns null results and publishes nothing, so
     * filtering never changes the list.
     */
    override fun getFilter(): Filter {
        return ItemFilter()
    }

    private class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            return null
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        }

    }
}
