/*
 * When the income-type filter is confirmed, stores the selected type values as a JSON page
 * parameter and reloads the fragment's data.
 */
package income.filter

import com.alibaba.fastjson.JSON
import renvitec.mobi.contribution.income.IncomeRecordFragment

class IncomeTypesSubmitCallback(private val fragment: IncomeRecordFragment) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            val types = fragment.viewModel.incomeTypeList.value
            // A null list, or one with nothing selected, becomes an empty list, which is sent as
            // an empty JSON array.
            val list = types?.filter { it.isSelected }?.map { it.value }.orEmpty()
            fragment.pageLoader.putParam("income_types", JSON.toJSONString(list))
            // The parameter is set before the reload, so the reload uses the new selection.
            fragment.reloadData()
        }
    }
}
