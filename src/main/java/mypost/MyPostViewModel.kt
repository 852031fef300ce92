/*
 * Holds three lazily built pagers over the same user post list endpoint, differing only in
 * list_type 1, 2 or 3. Each loads 20 items per page, the first page included, and fetches the next
 * page when 10 items from the end. The user id is read whenever a pager builds a new page source,
 * so a refresh after the id changes queries the new user.
 */
package mypost

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import feed.ApiPageSource
import app.model.feed.TopicFeedListResponse
import app.core2.UserManager

class MyPostViewModel : ViewModel() {
    val allPosts by lazy {
        Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
            ApiPageSource(
                "/api/post/getUserPostList", TopicFeedListResponse::class.java, params = mapOf(
                    "list_type" to "1",
                    "user_id" to UserManager.getUserId().toString(),
                ), false
            )
        }
    }

    val typeTwoPosts by lazy {
        Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
            ApiPageSource(
                "/api/post/getUserPostList", TopicFeedListResponse::class.java, params = mapOf(
                    "list_type" to "2",
                    "user_id" to UserManager.getUserId().toString(),
                ), false
            )
        }
    }

    val typeThreePosts by lazy {
        Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
            ApiPageSource(
                "/api/post/getUserPostList", TopicFeedListResponse::class.java, params = mapOf(
                    "list_type" to "3",
                    "user_id" to UserManager.getUserId().toString(),
                ), false
            )
        }
    }
}
