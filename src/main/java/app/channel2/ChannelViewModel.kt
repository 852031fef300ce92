/*
 * Holds a loading flag behind a read-only LiveData. setLoading uses setValue, so it must be called
 * on the main thread.
 */
package app.channel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class ChannelViewModel : ViewModel() {
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun setLoading(loading: Boolean) {
        mutableLoading.setValue(loading)
    }
}
