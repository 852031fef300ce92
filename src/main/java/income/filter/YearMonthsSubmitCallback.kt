/*
 * When the year-month filter is confirmed, formats the confirmed start and end months into a JSON
 * list, stores it as a page parameter and reloads the fragment's data.
 */
package income.filter

import com.alibaba.fastjson.JSON
import renvitec.mobi.contribution.income.IncomeRecordFragment

class YearMonthsSubmitCallback(private val fragment: IncomeRecordFragment) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            val list = mutableListOf<String?>()
            // The list holds zero, one or two entries, with the start month first. A month that is
            // not set is skipped, so if only the end month is set, the list has just that one
            // entry.
            fragment.viewModel.startMonth.value?.let { item ->
                list.add(IncomeDateFilterView.formatYearMonth(item.year, item.income.month))
            }
            fragment.viewModel.endMonth.value?.let { item ->
                list.add(IncomeDateFilterView.formatYearMonth(item.year, item.income.month))
            }
            // The list is serialized as a JSON array of strings, and an empty list is sent as an
            // empty array.
            fragment.pageLoader.putParam("year_months", JSON.toJSONString(list))
            fragment.reloadData()
        }
    }
}
