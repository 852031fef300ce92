package app.listeners

import androidx.paging.PagingData
import api.writing.Episode
import renvitec.mobi.contribution.acitvity.InspirationMemoActivity

/**
 * Submits a page of memo episodes to the activity's adapter.
 */
suspend fun InspirationMemoActivity.loadMemo(it:PagingData<Episode>){
    // The adapter holds untyped rows; the episodes go in unchanged.
    @Suppress("UNCHECKED_CAST")
    adapter.submitData(it as PagingData<Any>)
}
