/*
 * Hands one paging data generation to the adapter. submitData suspends while that generation is
 * active, which lets the caller's collectLatest cancel it when new data arrives.
 */
package app.listeners

import androidx.paging.PagingData
import app.contribution.ImageListResponse.ImageItem
import renvitec.mobi.contribution.acitvity.MaterialLibraryActivity

class MaterialLibraryUpdateCoroutine(val activity: MaterialLibraryActivity) {
    suspend fun run(pagingData: PagingData<ImageItem>) {
        activity.adapter.submitData(pagingData)
    }
}
