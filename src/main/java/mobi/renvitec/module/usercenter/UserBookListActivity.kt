/*
 * Shows the booklists of one type. The launch URI gives the type, which defaults to 2, and an
 * optional title, and a BooklistViewModel loads the lists for that type. Observers on its loading
 * and list data update the page. A nav icon opens BooklistEditDialog for the same type, and both
 * the error view and a FlagHolder event trigger a reload.
 */
package mobi.renvitec.module.usercenter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution2.BooklistViewModel
import app.nav.PageInfoHolder
import app.social.BooklistEditDialog
import app.ui.listeners.UserBookListDataObserver
import app.ui.listeners.UserBookListLoadingObserver
import app.ui.listeners.UserCenterClickListener
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import listeners.ActionClickListener
import util.flags.FlagHolder
import org.greenrobot.eventbus.Subscribe as EventSubscribe

class UserBookListActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val info = super.getPageInfo()
        info.name = "书单列表页"
        return info
    }

    /**
     * Defaults to 2 rather than DEFAULT_TYPE, both here and when the URI lacks the parameter.
     */
    @JvmField var type = 2
    private var typeName: String? = null
    lateinit var viewModel: BooklistViewModel


    /**
     * Looked up by id on each access rather than kept.
     */
    val noBookView: View
        get() = findViewById(R.id.bko)

    val bookListContainer: View
        get() = findViewById(R.id.mn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f8)
        intent.data?.let {
            type = it.getQueryParameter("type")?.toInt() ?: 2
            typeName = it.getQueryParameter("typeName")
        }
        viewModel = ViewModelProvider(this).get(BooklistViewModel::class.java)
        // Only the layout manager is set here; no adapter is attached in this method.
        findViewById<RecyclerView>(R.id.mo).apply {
            layoutManager = LinearLayoutManager(this@UserBookListActivity, RecyclerView.VERTICAL, false)
        }

        findViewById<View>(R.id.a2r).setOnClickListener(UserCenterClickListener(
            this,
            0
        ))

        // The title view is shown only when a typeName was passed; otherwise it keeps the
        // visibility set in the layout.
        if (typeName != null) {
            navBar.titleView.visibility = View.VISIBLE
            navBar.titleView.text = typeName
        }
        navBar.navIcon2.setOnClickListener {
            // A new dialog on each click, shown without a tag; the list type goes in as "type".
            val dialog = BooklistEditDialog()
            dialog.arguments = Bundle().apply { putInt("type", type) }
            dialog.show(supportFragmentManager, null)
        }


        // A tap on the load error view loads the list again.
        findViewById<View>(R.id.bki).setOnClickListener {
            showLoadingDialog(false)
            viewModel.loadBooklist(type)
        }

        findViewById<View>(R.id.rn).setOnClickListener(ActionClickListener(this, 1))

        viewModel.loadingLiveData.observe(this, Observer(UserBookListLoadingObserver(
            this
        )))
        viewModel.booklistLiveData.observe(this, Observer(UserBookListDataObserver(
            this
        )))
        // The first load shows the loading dialog before requesting, the same pair of calls the
        // error view uses to retry.
        showLoadingDialog(false)
        viewModel.loadBooklist(type)
    }

    /**
     * Reloads with the current type on each FlagHolder event, without the loading dialog that the
     * first load and the retry show.
     */
    @EventSubscribe
    fun onUpdateSuccess(event: FlagHolder) {
        viewModel.loadBooklist(type)
    }
}
