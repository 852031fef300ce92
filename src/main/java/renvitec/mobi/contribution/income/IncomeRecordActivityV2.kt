/*
 * Sets up the overview presenter on the included overview layout, adds the records fragment on a
 * fresh start only, and requests the performance report on every creation, with the reply handled
 * by IncomeUiCallback's case 0.
 */
package renvitec.mobi.contribution.income

import android.os.Bundle
import api.writing.IncomeReport
import app.util2.ApiRequests
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import income.filter.IncomeUiCallback
import income.overview.IncomeOverviewPresenter
import renvitec.mobi.renvitec_contribution.databinding.LayoutIncomeOverviewBinding

/**
 * An author's income page: the overview (yesterday's income and the to-withdraw, pending and
 * withdrawn amounts, filled by IncomeUiCallback's case 0) above the income records.
 */
class IncomeRecordActivityV2 : BasePageActivity() {
    lateinit var incomeOverviewHelper: IncomeOverviewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income_record_v2)
        incomeOverviewHelper = IncomeOverviewPresenter(LayoutIncomeOverviewBinding.bind(findViewById(R.id.income_overview)))
        // After recreation the fragment manager restores the fragment itself; replacing it here
        // would discard the restored one and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.income_record_container, IncomeRecordFragment())
                .commit()
        }
        // Runs on each onCreate, rotation included, so the overview is fetched again.
        ApiRequests.getJson("/api/contribution/performance", null, IncomeUiCallback(this, 0) as ApiRequests.ResponseListener<IncomeReport>, IncomeReport::class.java)
    }
}
