package income.filter

import com.alibaba.fastjson.JSON
import renvitec.mobi.contribution.income.IncomeRecordFragment

class ContentIdsSubmitter(private val fragment: IncomeRecordFragment) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        // The event must be a Boolean, and false does nothing. With no confirmed content, an empty
        // JSON array is sent.
        if (event as Boolean) {
            val contentIds = ArrayList<String>()

            fragment.viewModel.selectedContent.value?.let {
                contentIds.add(it.value)
            }
            fragment.pageLoader.putParam("content_ids", JSON.toJSONString(contentIds))

            fragment.reloadData()
        }
    }
}
