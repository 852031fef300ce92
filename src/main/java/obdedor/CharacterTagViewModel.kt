/*
 * Pages a character's tag list in pages of 20 through a lazily built Pager whose paged source
 * sends characterId as the character_id parameter.
 */
package obdedor

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.contribution.data.ContributionRepository
import app.coroutine.BaseViewModel
import app.data2.ObjectListResponse
import app.diagnostics2.PagedSource
import beldavik.role.RoleTagResponse.RoleTag

class CharacterTagViewModel(repository: ContributionRepository) : BaseViewModel() {
    /**
     * Stays -1 until set; the Pager reads it whenever it builds a new source, so set it before the
     * first load.
     */
    var characterId: Int = -1

    private val mutableTags = MutableLiveData<List<RoleTag>>()

    private val url = "/api/v2/novel/fictions/characterTagList"

    private val mutableChoosedTags = MutableLiveData<List<RoleTag>?>()

    private val mutableAdded = MutableLiveData<RoleTag?>()

    val tagPager by lazy {
        Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
            PagedSource(
                url, ObjectListResponse::class.java,
                mutableMapOf("character_id" to characterId.toString()), useNextToken = false
            )
        }
    }
}
