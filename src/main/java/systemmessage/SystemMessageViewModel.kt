/*
 * Holds the source that gates fetching and the loaded system messages, written through messages
 * and exposed read-only as messagesLiveData.
 */
package systemmessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.banner6.BannerListResult
import app.coroutine.BaseViewModel
import app.coroutine3.MessageSource

class SystemMessageViewModel : BaseViewModel() {

    var messageSource: MessageSource? = null

    val messages = MutableLiveData<List<BannerListResult.BannerItem>?>()

    val messagesLiveData: LiveData<List<BannerListResult.BannerItem>?> = messages
}
