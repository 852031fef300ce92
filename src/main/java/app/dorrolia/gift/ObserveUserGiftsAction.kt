/*
 * Takes each new page of user gift items and submits it to the gift screen's adapter. submitData
 * suspends, so it runs in a coroutine launched from the scope that AppUtils.lifecycleFlow gives
 * for the activity.
 */
package app.dorrolia.gift

import androidx.paging.PagingData
import app.fiction.reader.AppUtils
import mobi.renvitec.module.usercenter.models.ImageTitleModel
import kotlinx.coroutines.launch
import mobi.renvitec.module.usercenter.activity.DorroLiaUserGiftActivity

class ObserveUserGiftsAction(val activity: DorroLiaUserGiftActivity) :
    (PagingData<ImageTitleModel.ImageTitleItem>) -> Unit {
    override fun invoke(pagingData: PagingData<ImageTitleModel.ImageTitleItem>) {
        AppUtils.lifecycleFlow(activity).launch {
            activity.adapter.submitData(pagingData)
        }
    }
}
