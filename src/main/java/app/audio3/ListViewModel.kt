package app.audio3

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import localstore.ItemRepository
import app.model2.DownloadListResponse

class ListViewModel(
    val repository: ItemRepository
) : ViewModel() {
    val rawItems = MutableLiveData<MutableList<DownloadListResponse.DownloadItem>>()

    val items: LiveData<MutableList<DownloadListResponse.DownloadItem>> = rawItems

    init {
        val list = repository.getItems()
        if (list != null)
            // Items are appended into the list already held, never replacing it, and a null
            // repository result adds nothing.
            rawItems.value?.addAll(list)
    }
}
