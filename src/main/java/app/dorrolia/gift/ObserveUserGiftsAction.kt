package app.dorrolia.gift

import androidx.paging.PagingData
import app.fiction.reader.AppUtils
import app.gift.UserGiftResponse
import kotlinx.coroutines.launch
import mobi.renvitec.module.usercenter.activity.DorroLiaUserGiftActivity

class ObserveUserGiftsAction(val activity: DorroLiaUserGiftActivity) :
    (PagingData<UserGiftResponse.UserGift>) -> Unit {
    override fun invoke(pagingData: PagingData<UserGiftResponse.UserGift>) {
        // submitData suspends while this PagingData stays active, so it runs in a coroutine bound
        // to the activity's lifecycle.
        AppUtils.lifecycleFlow(activity).launch {
            activity.adapter.submitData(pagingData)
        }
    }
}
