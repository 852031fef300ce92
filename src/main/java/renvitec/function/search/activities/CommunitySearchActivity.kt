/*
 * Community search screen that names itself for page tracking, reads two numeric query parameters
 * from the launching URI into the shared SearchViewModel, and then inflates its layout.
 */
package renvitec.function.search.activities

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import com.toon.novel.ease.R
import search.SearchViewModel

class CommunitySearchActivity : BasePageActivity() {
    private val viewModel: SearchViewModel by ViewModelLazy(SearchViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "社区搜索页"
        return pageInfo
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val data: Uri? = getIntent().getData()
        // Without a URI, the view model's fields keep their defaults. A missing parameter gives 0,
        // and a non-numeric one makes parseInt throw.
        if (data != null) {
            val communityType = data.getQueryParameter("communityType")
            // The communityType value goes into pageSize and the searchType value into pageIndex,
            // so "?communityType=2&searchType=1" sets 2 and 1.
            viewModel.pageSize = if (communityType != null) Integer.parseInt(communityType) else 0
            val searchType = data.getQueryParameter("searchType")
            viewModel.pageIndex = if (searchType != null) Integer.parseInt(searchType) else 0
        }
        setContentView(R.layout.bt)
    }
}
