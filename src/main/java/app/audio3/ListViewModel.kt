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
            // Items are appended into the list already held (a new one when none is held yet),
            // and a null repository result adds nothing.
            rawItems.value = (rawItems.value ?: mutableListOf()).apply { addAll(list) }
    }
}
