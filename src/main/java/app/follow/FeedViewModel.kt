/*
 * Holds a Pager that loads the user feed activity list from a fixed API path. Pages hold 20 items,
 * prefetching starts 10 items from the end and paging follows a next token. Each new paging
 * generation gets a fresh MTPageSource from the factory.
 */
package app.follow

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.model.feed.DynamicListResponse
import app.model.feed.MTPageSource
import mobi.renvitec.discover.follow.model.DynamicModel

class FeedViewModel(app: Application) : AndroidViewModel(app) {

    // 分页器
    val feedPager = Pager<String, DynamicModel>(
        config = PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
        pagingSourceFactory ={
            MTPageSource(url = "/api/userFeeds/activities",
                responseType = DynamicListResponse::class.java,
                useNextToken = true)
        }

        )

}
