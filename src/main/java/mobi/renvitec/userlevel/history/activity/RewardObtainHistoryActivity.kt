/*
 * Shows the reward-obtaining history for one level type. onCreate reads the level type from the
 * launch URI, stores it in the view model and applies the theme. It then sets up the list and
 * observers before initView sends a GET request. A successful response is written to the view
 * model's items, whose observer appends it to the adapter and shows the empty view only when
 * nothing has arrived. The loading observer toggles the spinner and hides the empty view while a
 * request runs.
 */
package mobi.renvitec.userlevel.history.activity

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.ui.history.HistoryAdapter
import app.level.ExpRecordResponse
import userlevel.ui.LevelThemeManager
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.nav.PageInfoHolder
import userlevel.LevelType
import viewmodel3.SharePanelViewModel

class RewardObtainHistoryActivity : BasePageActivity() {

    private val viewModel: SharePanelViewModel by viewModels()

    private lateinit var noDataStub: ViewStub
    lateinit var adapter: HistoryAdapter

    // Inflated from noDataStub the first time there is nothing to show
    @JvmField var noDataView: View? = null
    lateinit var loadingView: View

    companion object {
        const val DEFAULT_LEVEL_TYPE = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "P会员奖励获取历史页"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ee)
        // Without a URI or without the query parameter, the page falls back to the SLV level type.
        val levelType = intent.data?.getQueryParameter("EXTRA_LEVEL_TYPE")?.toInt()
            ?: LevelType.SLV.value
        // Any value other than SLV's maps to NormalLevel.
        viewModel.level =
            if (levelType == LevelType.SLV.value) LevelType.SLV else LevelType.NormalLevel
        LevelThemeManager.setSlvTheme(levelType == LevelType.SLV.value)

        navBar?.apply {
            setClickListenerById(5) {
                finish()
            }
        }
        noDataStub = findViewById(R.id.d5k)
        loadingView = findViewById(R.id.b92)
        findViewById<RecyclerView>(R.id.bx5).apply {
            layoutManager = LinearLayoutManager(context)
            // The same adapter instance is kept on the activity so that the observers can update
            // it.
            adapter = HistoryAdapter().also {
                this@RewardObtainHistoryActivity.adapter = it
            }
        }
        // Observers are registered before initView, so the loading state and the response set
        // there reach the views.
        observeViewModel()
        initView()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            loadingView.isVisible = isLoading
            if (isLoading) {
                noDataView?.isVisible = false
            }
        }

        viewModel.refresh.observe(this) {
            if (it) {
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.label.observe(this) {
            navBar?.titleView?.text = it
        }

        viewModel.items.observe(this) { data ->
            noDataView?.isVisible = false

            // Each emission is appended to what is already shown rather than replacing it, so the
            // list only grows while the page is open.
            adapter.items = (adapter.items ?: emptyList()) + data
            adapter.notifyDataSetChanged()
            // The empty view appears only when both the new batch and the accumulated list are
            // empty. For example, a batch of three items followed by an empty batch keeps the
            // three rows and shows no empty view.
            if (data.isEmpty() && adapter.items.isNullOrEmpty()) {
                // A ViewStub can be inflated only once, so the inflated view is kept and reused on
                // later empty results.
                noDataView = noDataView ?: noDataStub.inflate()
                noDataView?.isVisible = true
            }
        }
    }

    private fun initView() {
        val model = viewModel
        // Both listeners clear the loading flag, so it stays set only while a response is
        // pending.
        model.setLoading(true)
        val levelType = model.level
        val builder = RequestBuilder.Options()
        builder.withParam("level_type", levelType.value)
        val request = builder.execute(
            "GET",
            "/api/v2/renvitec-api/level/receiveHistoryList",
            ExpRecordResponse::class.java
        )
        request.successListener = RequestBuilder.ItemListener { result ->
            model.setLoading(false)
            model.items.value = result.data
        }
        request.responseListener = ApiRequests.ResponseListener { _, _, _ ->
            model.setLoading(false)
        }
    }
}
