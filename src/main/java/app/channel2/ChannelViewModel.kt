package app.channel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.b1_2
import androidx.lifecycle.h0_2

class ChannelViewModel : b1_2() {
    private val mutableLoading = h0_2<Boolean>()
    /**
     * Callers get the loading holder typed only as read-only LiveData.
     */
    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun setLoading(loading: Boolean) {
        mutableLoading.l(loading)
    }
}
