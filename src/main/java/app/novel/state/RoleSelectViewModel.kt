/*
 * Holds the role-select state that the fetch, select and error steps read and write: the dialogue
 * and role ids used as lookup keys, the published avatar list and the chosen avatar.
 */
package app.novel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.comic.model.RoleListResponse.RoleProfile
import app.coroutine.BaseViewModel
import dialog2.BeldaVikRepository

class RoleSelectViewModel(
    val repository: BeldaVikRepository
) : BaseViewModel() {
    var selectedRoleId: Int = -1

    val mutableAvatars = MutableLiveData<List<RoleProfile>>()
    val avatars: LiveData<List<RoleProfile>>
        get() = mutableAvatars

    var currentAvatar: RoleProfile? = null
    var dialogueId: Int = -1
}
