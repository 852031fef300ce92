/*
 * Holds a loading flag that is written through mutableLoading and read through loading, and is
 * null until first set.
 */
package app.dialog3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.search2.SearchRepository

class SearchStateViewModel(val repository: SearchRepository) : ViewModel() {

    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

}
