/*
 * Shows a paged list of characters for one content item. onCreate reads the contentId and
 * _language link parameters into the view model, sets up the back button, and attaches the adapter
 * to a vertical RecyclerView. It then builds a Pager whose request parameters come from those
 * view-model fields and sends its LiveData output to a CharacterObserver tied to this page. The
 * parameters are read before the Pager is built, so the request map holds the values from this
 * launch.
 */
package mobi.renvitec.contentdetail.activity

import android.os.Bundle
import android.text.TextUtils
import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contentdetail.viewmodel.CharacterListRequest
import app.contentdetail.viewmodel.CharacterListViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData
import detail.CharacterObserver
import detail.character.CharacterAdapter
import mobi.renvitec.widget.nav.NavBarWrapper
import com.toon.novel.ease.R

/**
 * 角色列表页
 */
class CharacterListActivity : BasePageActivity() {

    /**
     * Created on first access through ActivityViewModels.getVM, with this page as the owner.
     */
    val viewModel: CharacterListViewModel by lazy {
        ActivityViewModels.getVM(this, CharacterListViewModel::class.java)
    }
    internal val adapter: CharacterAdapter by lazy {
        CharacterAdapter()
    }

    companion object {
        const val initialIndex: Int = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bk)

        // pageIndex holds the contentId query parameter, or 0 when the link has none. A contentId
        // that is present but not an integer also gives 0.
        viewModel.pageIndex =
            intent.data.takeIf { intent.data?.getQueryParameter("contentId") != null }
                ?.getQueryParameter("contentId")?.toIntOrNull() ?: 0
        val lang = intent?.data?.getQueryParameter("_language")
        // A missing or empty _language leaves pageLanguage and keyword unchanged. isEmpty also
        // covers null, so lang!! below cannot be null.
        if (!TextUtils.isEmpty(lang)) {
            pageLanguage = lang
            viewModel.keyword = lang!!
        }
        val back = findViewById<NavBarWrapper>(R.id.bfz).back
        back.setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.bsh)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Pages hold 20 items, and the first load also asks for 20. A further load starts when the
        // list comes within 10 items of the end of the loaded data.
        Pager(
            PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
            pagingSourceFactory = CharacterListRequest(
                viewModel,
                hashMapOf(
                    "content_id" to viewModel.pageIndex.toString(),
                ).apply {
                    // The language is sent only when a non-empty one was read above. content_id is
                    // always sent, and it is "0" when the link had none.
                    if (viewModel.keyword.isNotEmpty()) {
                        put("_language", viewModel.keyword)
                    }
                }
            )
        ).liveData.observe(
            this,
            Observer(CharacterObserver(this))
        )
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }
}
