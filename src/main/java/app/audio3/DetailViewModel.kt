/*
 * Holds one download item for a detail view: callers set it through mutableData, observers use the
 * read-only data, and value reads the current item or null.
 */
package app.audio3

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import localstore.ItemRepository
import app.model2.DownloadListResponse

class DetailViewModel(
    @JvmField val repository: ItemRepository
) : ViewModel() {
    val mutableData = MutableLiveData<DownloadListResponse.DownloadItem>()

    val data: LiveData<DownloadListResponse.DownloadItem> = mutableData

    val value: DownloadListResponse.DownloadItem? get() = mutableData.value
}
