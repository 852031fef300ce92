/*
 * Binds one ContributionItem row, putting its name into a text view and its chosen flag into a
 * radio button.
 */
package app.contribution6

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.paging2.GenericViewHolder
import com.toon.novel.ease.R

class OptionViewHolder(view: View) : GenericViewHolder<ContributionItem?>(view) {
    override fun bind(t: ContributionItem?, index: Int) {
        bindOption(t)
    }

    fun bindOption(option: ContributionItem?) {
        itemView.findViewById<TextView>(R.id.bec)
            .also { it.text = option?.name }
        // A null item clears the text and leaves the radio button unchecked.
        itemView.findViewById<RadioButton>(R.id.at1)
            .isChecked = option != null && option.chosen
    }
}
