/*
 * Shows and manages the contents of one booklist. The launch URI gives its type, id and title, a
 * TypesAdapter renders an IntPair header followed by BookItem rows, and a BooklistItemsViewModel
 * loads the items. Observers on the view model's list, list info and loading data update the page.
 * The edit button opens BookListEditActivity for the same list, and a FlagHolder event on the
 * event bus reloads the items.
 */
package mobi.renvitec.module.usercenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution2.BooklistItemsViewModel
import app.click3.ClickDispatcher2
import app.click3.ClickRouter
import app.dialogs.BookListItemDelegate
import app.dialogs.HeaderItemDelegate
import app.dialogs.IntPair
import app.nav.PageInfoHolder
import app.ui.listeners.BookListManagerListObserver
import app.ui.listeners.BookListNameObserver
import app.ui.listeners.BookListSavedNotifier
import belnotra.BasePageActivity
import app.profile.model.BookItem
import com.toon.novel.ease.R
import recycler.types.AdapterRegistrar
import recycler.types.TypesAdapter
import util.flags.FlagHolder
import org.greenrobot.eventbus.Subscribe as EventSubscribe

class BookListManagerActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val info = super.getPageInfo()
        info.name = "书单内容管理页"
        return info
    }


    var type = DEFAULT_TYPE
    @JvmField var bookListId = 0
    /**
     * Set from booklist_title through a string template, so a missing parameter becomes the text
     * "null". It stays "default" only when the intent has no data URI.
     */
    var bookListTitle = "default"

    val items = mutableListOf<Any>()

    /**
     * Looked up by id on each access, so it is usable only after setContentView.
     */
    val editButton: View
        get() = findViewById(R.id.a9b)

    val orderButton: View
        get() = findViewById(R.id.bjp)

    /**
     * The header delegate handles IntPair and the item delegate handles BookItem; no other item
     * types are registered here.
     */
    val adapter = TypesAdapter().apply {
        AdapterRegistrar.register(this, IntPair::class.java, HeaderItemDelegate())
        registerType(BookItem::class.java, BookListItemDelegate())
    }

    lateinit var viewModel: BooklistItemsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.bd)

        intent.data?.let {
            type = it.getQueryParameter("type")?.toInt() ?: DEFAULT_TYPE
            bookListId = it.getQueryParameter("booklist_id")?.toInt() ?: 0

            bookListTitle = "${it.getQueryParameter("booklist_title")}"
        }

        viewModel = ViewModelProvider(this).get(BooklistItemsViewModel::class.java)

        findViewById<TextView>(R.id.cby).apply {
            text = bookListTitle
        }

        findViewById<RecyclerView>(R.id.mo).apply {
            layoutManager = LinearLayoutManager(this@BookListManagerActivity, RecyclerView.VERTICAL, false)
        }.adapter = adapter

        // The list starts with just the header, built from type and id; for example, type 0 and
        // list 12 give IntPair(0, 12).
        items.add(IntPair(type, bookListId))
        adapter.resetItems2(items)



        orderButton.setOnClickListener(ClickRouter(this, 24))

        findViewById<View>(R.id.cbf).setOnClickListener(ClickDispatcher2(this, 29))

        // Edit opens the item editor of this list, with the same type and id.
        editButton.setOnClickListener {
            startActivity(
                Intent(this, BookListEditActivity::class.java).setData(
                    Uri.Builder().appendQueryParameter("type", type.toString())
                        .appendQueryParameter("booklist_id", bookListId.toString()).build()
                )
            )
        }

        // Both buttons start disabled, and nothing in this method enables them again.
        orderButton.isEnabled = false
        editButton.isEnabled = false

        viewModel.listData.observe(this, Observer(BookListManagerListObserver(
            this
        )))

        viewModel.booklistInfoLiveData.observe(this, Observer(BookListNameObserver(
            this
        )))
        viewModel.loadingLiveData.observe(this, Observer(BookListSavedNotifier))

        viewModel.loadBooklistItems(type, bookListId)
    }


    /**
     * Runs on each FlagHolder event and reloads with the current type and id; delivery needs the
     * activity to be registered with EventBus.
     */
    @EventSubscribe
    fun onUpdateSuccess(event: FlagHolder) {
        viewModel.loadBooklistItems(type, bookListId)
    }
}
