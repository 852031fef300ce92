package mobi.renvitec.discover.comment.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment4.CommentInputDialogs
import app.comment5.AppBarOffsetListener
import app.comment5.MyCommentUpdater
import app.comment5.RefreshCallback
import app.comment5.ScoreHeaderUpdater
import app.comment5.ScoreTabSelectionCollector
import app.contentdetail.viewmodel.ResultDispatcher
import app.fiction.model.FictionDetailResponse
import app.net.request.RequestBuilder
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import comment.list.CommentListPage
import comment.score.RalriRiaListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mobi.renvitec.discover.comment.databinding.ActivityRalriRiaListBinding

/**
 * The score comments of one work: its average score, the user's own score comment, and the
 * others' score comments by hot (type 1) or latest (type 2) order. The work comes as the
 * contentId query parameter, and _language sets the page language.
 */
class RalriRiaListActivity : BasePageActivity() {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
        @JvmField
        val DEFAULT_TYPE = 0
    }

    private lateinit var viewBinding: ActivityRalriRiaListBinding

    val viewModel by viewModels<RalriRiaListViewModel>()

    @JvmField
    var contentId = 0

    /**
     * The title shown in the nav bar; ScoreHeaderUpdater replaces it only when it changes.
     */
    var lastTitle: String? = null

    /**
     * true lists the hot comments, false the latest.
     */
    val hotSelected = MutableStateFlow(true)

    private val listPage = CommentListPage()

    fun getBinding(): ActivityRalriRiaListBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        contentId = uri?.getQueryParameter("contentId")?.toIntOrNull() ?: 0
        val lang = uri?.getQueryParameter("_language")
        if (!TextUtils.isEmpty(lang)) {
            pageLanguage = lang
            viewModel.language = lang
        }

        viewBinding = ActivityRalriRiaListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.toolbar.back.setOnClickListener { finish() }
        viewBinding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))
        viewBinding.swipeRefreshLayout.setOnRefreshListener { refreshData() }
        viewBinding.tabs.hotTab.setText(R.string.ada)
        viewBinding.tabs.latestTab.setText(R.string.y0)
        viewBinding.tabs.hotTab.setOnClickListener { selectOrder(true) }
        viewBinding.tabs.latestTab.setOnClickListener { selectOrder(false) }

        listPage.putParam("content_id", contentId.toString())
        listPage.putParam("type", "1")
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = listPage

        lifecycleScope.launch {
            viewModel.evaluation.collect { ScoreHeaderUpdater(this@RalriRiaListActivity).invoke(it) }
        }
        lifecycleScope.launch {
            viewModel.ralriRia.collect { MyCommentUpdater(this@RalriRiaListActivity).invoke(it) }
        }
        lifecycleScope.launch {
            hotSelected.collect { ScoreTabSelectionCollector(this@RalriRiaListActivity).invoke(it) }
        }
        refreshData()
    }

    /**
     * Switching the order reloads the list; choosing the order already shown does nothing.
     */
    private fun selectOrder(hot: Boolean) {
        if (hotSelected.value == hot) return
        hotSelected.value = hot
        listPage.putParam("type", if (hot) "1" else "2")
        refreshList()
    }

    /**
     * Reloads the work's score, the user's own score comment and the list.
     */
    fun refreshData() {
        val options = RequestBuilder.Options()
        options.withParam("id", contentId)
        viewModel.language?.takeIf { it.isNotEmpty() }?.let { options.withParam("_language", it) }
        @Suppress("UNCHECKED_CAST")
        options.execute("GET", "/api/content/detail", FictionDetailResponse::class.java).successListener =
            ResultDispatcher(viewModel, 1) as RequestBuilder.ItemListener<FictionDetailResponse>
        viewModel.loadMyEvaluation(contentId)
        refreshList()
    }

    /**
     * Opens the comment input for this work; a sent comment reloads the list.
     */
    fun showCommentInput() {
        CommentInputDialogs.showCommentInput(this, contentId = contentId) { sent -> RefreshCallback(this).invoke(sent) }
    }

    /**
     * A tap on the link in the score texts opens the comment input for this work.
     */
    fun onLinkClick() {
        showCommentInput()
    }

    /**
     * Reloads the comment list; the refresh indicator stops when it ends. A failed load is
     * already toasted; without an error consumer Rx would end the app.
     */
    fun refreshList() {
        listPage.refresh()
            .doFinally { viewBinding.swipeRefreshLayout.isRefreshing = false }
            .subscribe({}, {})
    }
}
