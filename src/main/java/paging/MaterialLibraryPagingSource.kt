package paging

import app.contribution.ImageListResponse
import app.util2.ApiRequests
import app.util2.ResultState
import app.paging.p1_2
import app.paging.r1_2
import continuation2.RecordViewModel
import continuation2.UserInfoCallback
import kotlinx.coroutines.suspendCancellableCoroutine

class MaterialLibraryPagingSource(private val service: RecordViewModel) : p1_2<Int, ImageItemType>() {
    override fun b(state: r1_2<Int, ImageItemType>): Int? {
        // Null when state.b is null; otherwise the anchor page's d plus 1, or its e minus 1.
        return state.b?.let { anchorPosition ->
            state.a(anchorPosition)?.d?.plus(1) ?: state.a(anchorPosition)?.e?.minus(1)
        }
    }

    override suspend fun c(at: p1_2.a_2<Int>): p1_2.b_2<Int, ImageItemType> {
        // The first load has no key and starts from page 0.
        val page = at.a() ?: 0
        val response = suspendCancellableCoroutine<ImageListResponse?> { continuation ->
            ApiRequests.getJson(
                "/api/v2/renvitec-api/dialog-meme-package/list",
                hashMapOf("page" to page.toString()),
                UserInfoCallback(continuation),
                ImageListResponse::class.java
            )
        }
        // A null response or null data gives an empty page instead of an error.
        val images = response?.data ?: emptyList()
        // Page 0 has no previous page; page 5 gives 4.
        val prevPage = if (page == 0) null else page - 1
        // Page 2 gives 3 only when the response exists and hasMore() is true; null ends paging.
        val nextPage = when (val it = response?.run { if (hasMore()) ResultState.DataState(page + 1) else ResultState.EmptyState }) {
            null -> null
            is ResultState.EmptyState -> null
            is ResultState.DataState -> it.value
        }

        return p1_2.b_2.b_3(images, prevPage, nextPage)
    }
}
