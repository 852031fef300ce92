/*
 * Shows a paged list of items in a RecyclerView backed by ArticleListAdapter. The view model's
 * pager is turned into LiveData and observed by InspirationMemoSubmitHandler, which receives this
 * activity. The list is refreshed on every resume, so edits made elsewhere show when the user
 * returns.
 */
package renvitec.mobi.contribution.acitvity

import app.ui3.ArticleListAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import app.listeners.InspirationMemoEmptyObserver
import app.listeners.InspirationMemoSubmitHandler
import com.toon.novel.ease.R
import app.nav.PageInfoHolder
import androidx.paging.liveData
import app.contribution3.AuthorNotesViewModel2
import app.dialog4.setDebouncedClickListener

class InspirationMemoActivity : BasePageActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val viewModel by viewModels<AuthorNotesViewModel2>()
    /**
     * Set in onCreate and left for the callbacks that receive this activity, such as
     * InspirationMemoEmptyObserver.
     */
    lateinit var emptyView: View
    val adapter by lazy { ArticleListAdapter() }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "便签首页"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.df)
        findViewById<RecyclerView>(R.id.as2).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        emptyView = findViewById(R.id.as9)
        findViewById<View>(R.id.os).setDebouncedClickListener {
            finish()
        }
        viewModel.pager.liveData.observe(this, InspirationMemoSubmitHandler(this))
        // This is a plain callback property rather than a LiveData observer, so it is not tied to
        // the activity's lifecycle.
        viewModel.onNoteSelected = InspirationMemoEmptyObserver(this)
    }

    /**
     * onResume also follows the first onCreate, so a refresh runs right after the initial load as
     * well as on each return to the page.
     */
    override fun onResume() {
        super.onResume()
        adapter.refresh()
    }
}
