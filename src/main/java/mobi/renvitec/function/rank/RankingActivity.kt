/*
 * The ranking screen inflates its binding and passes the page source from the launch URI's query
 * parameter to the RankingViewModel. It then asks the view model to load filters and routes the
 * ranking list, loading and no-data LiveData to separate observers tied to this activity's
 * lifecycle.
 */
package mobi.renvitec.function.rank

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import app.ranking.ErrorViewObserver
import app.ranking.LoadingVisibilityObserver
import app.ranking.TopFilterObserver
import mobi.renvitec.function.rank.databinding.ActivityRankingBinding
import ranking.api.RankingViewModel

class RankingActivity : BasePageActivity() {

    lateinit var binding: ActivityRankingBinding

    val viewModel by lazy {
        ActivityViewModels.getVM(this, RankingViewModel::class.java)
    }

    @JvmField
    val topicKeyParam = "ranking_topic_key"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRankingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // This is null when the activity has no data URI or the URI lacks the parameter.
        viewModel.pageSource = intent.data?.getQueryParameter(topicKeyParam)

        // Loading is requested before the observers attach. LiveData still delivers its latest
        // value once observation starts.
        viewModel.loadFilters()

        viewModel.rankingList.observe(this, Observer(TopFilterObserver(this)))
        viewModel.loading.observe(this, Observer(LoadingVisibilityObserver(this)))
        viewModel.noData.observe(this, Observer(ErrorViewObserver(this)))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
