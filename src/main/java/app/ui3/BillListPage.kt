/*
 * Pages bill records from the contribution bills endpoint, 20 per request, and parses each
 * response as an IncomeRecordPage. Each record is bound into one row showing its income, date,
 * title and withdrawal status.
 */
package app.ui3

import android.view.View
import android.widget.TextView
import com.toon.novel.ease.R
import api.writing.IncomeRecordPage
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.util2.DateUtils2
import java.util.Date

class BillListPage :
    RemotePagingAdapter<IncomeRecordPage.IncomeRecord, BillListPage.BillViewHolder>(
        R.layout.ln,
        BillViewHolder::class.java
    ) {

    init {
        apiUrl = "/api/contribution/bills"
        putParam("limit", "20")
        modelClass = IncomeRecordPage::class.java
    }

    class BillViewHolder(view: View) : ModelViewHolder<IncomeRecordPage.IncomeRecord>(view) {

        var dateView: TextView = view.findViewById<TextView>(R.id.a41)!!
        var desView: TextView = view.findViewById<TextView>(R.id.desTextView)!!
        var incomeView: TextView = view.findViewById<TextView>(R.id.ar7)!!
        var statusView: TextView = view.findViewById<TextView>(R.id.cqk)!!

        override fun bind(model: IncomeRecordPage.IncomeRecord?, position: Int) {
            // A null model leaves all four views showing what they last held.
            if (model != null) {
                incomeView.text = model.incomeString
                // A month label from the server is used when present. Otherwise createdAt is read
                // as seconds, multiplied by 1000 to get the milliseconds Date needs, and formatted
                // by month.
                dateView.text =
                    model.yearMonth ?: DateUtils2.monthFormat.format(Date(model.createdAt * 1000)).toString()
                desView.text = model.title
                statusView.text = model.withdrawalStatus
            }
        }
    }
}
