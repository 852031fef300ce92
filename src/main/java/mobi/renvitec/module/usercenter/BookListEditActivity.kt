/*
 * Edits the items of one booklist. The launch URI gives the list type and id, a vertical
 * RecyclerView shows a selectable-item adapter, and a GET request for the list's items delivers
 * its result to a ListViewModel through a ResponseListener. Two observers on that view model react
 * to the loaded list and to its loading state. The nav bar subtitle fires action 2 through
 * ActionClickListener.
 */
package mobi.renvitec.module.usercenter

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution2.ListViewModel
import app.contribution3.ResponseListener
import app.beldavik.ui.ActionClickListener
import app.ui.listeners.BookListEditListObserver
import app.ui.listeners.BookListEditSavedObserver
import app.net.request.RequestBuilder
import app.nav.PageInfoHolder
import belnotra.BasePageActivity
import app.profile.SelectableItemAdapter
import com.toon.novel.ease.R
import app.profile.model.BookListPage

class BookListEditActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val info = super.getPageInfo()
        info.name = "书单内容修改页"
        return info
    }


    /**
     * Comes from the "type" query parameter, and is DEFAULT_TYPE when the URI or the parameter is
     * absent.
     */
    private var type = DEFAULT_TYPE
    @JvmField var bookListId = 0

    @JvmField val adapter = SelectableItemAdapter()
    lateinit var viewModel: ListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.bc)

        intent.data?.let {
            // toInt throws on a present but non-numeric value, such as type=abc, so only a missing
            // parameter falls back to the default.
            type = it.getQueryParameter("type")?.toInt() ?: DEFAULT_TYPE
            bookListId = it.getQueryParameter("booklist_id")?.toInt() ?: 0
        }

        // Taken from the activity-scoped provider, so it must exist before the observers and the
        // request below use it.
        viewModel = ViewModelProvider(this).get(ListViewModel::class.java)

        navBar.subTitleView.setOnClickListener(ActionClickListener(this, 2))


        findViewById<RecyclerView>(R.id.b6b).apply {
            layoutManager = LinearLayoutManager(this@BookListEditActivity, RecyclerView.VERTICAL, false)
        }.adapter = adapter

        viewModel.listData.observe(this, Observer(BookListEditListObserver(this)))

        viewModel.loadingState.observe(this, Observer(BookListEditSavedObserver(this)))

        // Request the items of the booklist being edited
        val listViewModel = viewModel
        val type = this.type
        // The view model's pageIndex holds the booklist id; it has to be set before the next lines
        // read it back into the request parameters. lastUpdateTime holds the current user's id.
        listViewModel.pageIndex = bookListId
        val builder = RequestBuilder.Options()
        builder.withParam("user_id", listViewModel.lastUpdateTime)
        builder.withParam("type", type)
        builder.withParam("booklist_id", listViewModel.pageIndex)
        builder.withParam("filter", 3)
        builder.withParam("limit", "18")
        builder.setSkipCache(true)
        // The success callback is attached after execute returns. It is a ResponseListener bound
        // to the view model with code 2, cast to the builder's item listener type for
        // BookListPage.
        builder.execute("GET", "/api/v2/example-api/userZone/booklistItems", BookListPage::class.java).successListener =
            ResponseListener(listViewModel, 2) as RequestBuilder.ItemListener<BookListPage>
    }
}
