/*
 * Passes each paging data update to the activity's loadMemo. It runs in a coroutine tied to the
 * activity lifecycle, so the work is cancelled when the activity is destroyed.
 */
package app.listeners

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import api.writing.Episode
import kotlinx.coroutines.launch
import renvitec.mobi.contribution.acitvity.InspirationMemoActivity

class InspirationMemoSubmitHandler(private val activity: InspirationMemoActivity) :
    Function1<PagingData<*>, Unit> {
    override fun invoke(p1: PagingData<*>) {
        activity.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            activity.loadMemo(p1 as PagingData<Episode>)
        }
    }
}
