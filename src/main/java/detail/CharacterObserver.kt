/*
 * Feeds each PagingData emission from an observed stream into the list activity's adapter.
 */
package detail

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import kotlinx.coroutines.launch
import mobi.renvitec.contentdetail.activity.CharacterListActivity
import mobi.renvitec.function.detail.models.CharacterListResult

// 角色观察者
class CharacterObserver(private val activity: CharacterListActivity) :
    Function1<PagingData<CharacterListResult.Character>, Unit> {
    override fun invoke(state: PagingData<CharacterListResult.Character>) {
        // submitData suspends while that PagingData stays current, so it runs on a coroutine in
        // the activity's lifecycle scope.
        activity.lifecycleScope.launch {
            activity.adapter.submitData(state)
        }
    }
}
