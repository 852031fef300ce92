/*
 * Holds the request client, content id and live block state shared by the block and unblock
 * actions, and runs either action in the view model scope. A non-null result is published to
 * blockedState, picks a toast message, and removes the cached content detail entry, whose key is
 * the MD5 hex of the detail path. A null result counts as a failed request.
 */
package content.block

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import app.util2.ConditionalSelector
import com.toon.novel.ease.R
import diskcache.CacheHolder
import kotlinx.coroutines.launch
import okio.ByteString.Companion.encodeUtf8
import ugc.UgcRequestSender

class ContentBlockViewModel:ViewModel() {
    val requestClient= UgcRequestSender()
    val blockedState=MutableLiveData<Boolean>()
    var contentId:Int=0

    fun process(task:suspend ()->Boolean?){
        // An id of zero means no content is set, so no action runs.
        if (contentId==0) return
        viewModelScope.launch {
            val blocked = task.invoke()
            if (blocked != null) {
                blockedState.value=blocked
                ToastCompat.showShortRes(ConditionalSelector.select(blocked,R.string.hc,R.string.hb))

                // Drop the cached content detail so it is reloaded with the new block state
                CacheHolder.cache.remove("/api/content/detail/$contentId".encodeUtf8().md5().hex())
            } else {
                AppHelper.runInDebug { ToastCompat.showShort("api failed") }
            }
        }
    }
}
