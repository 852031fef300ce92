/*
 * Binds month entries to list rows that show the number and the label. A row and both of its texts
 * are disabled when the view model's selected year is the current year and the month comes after
 * the current month. Each holder fetches the view model lazily, and row clicks go through a
 * dispatch listener with code 2. The companion holds a fixed list of twelve month entries.
 */
package income.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.click2.DispatchClickListener
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

/**
 * 月份适配器
 */
class IncomeMonthAdapter : BaseListAdapter3<IncomeDate, IncomeMonthAdapter.MonthViewHolder>() {

    class MonthViewHolder(view: View) :
        BaseViewHolder(view) {
        var monthNumber: TextView = itemView.findViewById(R.id.csx)
        var monthName: TextView = itemView.findViewById(R.id.csy)

        /**
         * Looked up on first access, during the first bind, not when the holder is constructed.
         */
        val viewModel: IncomeViewModel by lazy {
            getViewModel2(IncomeViewModel::class.java) as IncomeViewModel
        }
        companion object {
            const val MONTH_TYPE = 0
        }
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item: IncomeDate = dataList[position]

        holder.run {
            monthNumber.text = item.month.toString()
            monthName.text = item.data2


            // Example: with the current month 5 and the selected year equal to the current year,
            // months 6 to 12 are disabled and 5 stays enabled. Any other selected year enables all
            // twelve months.
            itemView.isEnabled =
                !(holder.viewModel.selectedYear == IncomeFilterStore.currentYear &&
                    item.month > IncomeFilterStore.currentMonth)

            monthNumber.isEnabled =
                !(holder.viewModel.selectedYear == IncomeFilterStore.currentYear &&
                    item.month > IncomeFilterStore.currentMonth)

            monthName.isEnabled =
                !(holder.viewModel.selectedYear == IncomeFilterStore.currentYear &&
                    item.month > IncomeFilterStore.currentMonth)


            // Attached again on every bind, replacing the listener left from the row's previous
            // item.
            itemView.setOnClickListener(
                DispatchClickListener(this, item, 2)
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        // 加载XML布局文件
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a0n, parent, false)
        return MonthViewHolder(view)
    }

    companion object {
        // 一年中的各个月份
        private val annualDate = mutableListOf<IncomeDate>().apply {
            add(IncomeDate(1, "Jan"))
            add(IncomeDate(2, "Feb"))
            add(IncomeDate(3, "Mar"))
            add(IncomeDate(4, "Apr"))
            add(IncomeDate(5, "May"))
            add(IncomeDate(6, "June"))
            add(IncomeDate(7, "July"))
            add(IncomeDate(8, "Aug"))
            add(IncomeDate(9, "Sep"))
            add(IncomeDate(10, "Oct"))
            add(IncomeDate(11, "Nov"))
            add(IncomeDate(12, "Dec"))
        }
    }
}
