/*
 * Shows each income type option as a selectable label that a tap toggles. onBindViewHolder reads
 * the option from dataList and copies its label and isLocalSelected into the TextView. It then
 * attaches a ButtonClickHandler with action 0, which flips the option's flag and can clear
 * endPickerEnabled on the holder's view model.
 */
package income.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class IncomeTypeAdapter : BaseListAdapter3<IncomeFilterResponse.SelectableOption, IncomeTypeAdapter.IncomeTypeViewHolder>() {

    override fun onBindViewHolder(holder: IncomeTypeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val type = dataList[position] as IncomeFilterResponse.SelectableOption

        holder.label.text = type.label
        holder.label.isSelected = type.isLocalSelected

        // A new listener is set on every bind, so a recycled holder always acts on the option it
        // currently shows.
        holder.label.setOnClickListener(
            ButtonClickHandler(
                owner = type,
                argument = holder,
                action = 0,
            ),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomeTypeViewHolder {
        return IncomeTypeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a0p, parent, false),
        )
    }

    class IncomeTypeViewHolder(view: View) : BaseViewHolder(view) {
        val label: TextView = view.findViewById(R.id.csj)

        val viewModel: IncomeViewModel = getViewModel2(IncomeViewModel::class.java)
    }
}
