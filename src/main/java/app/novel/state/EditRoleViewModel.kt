/*
 * Holds the role being edited, its name and avatar path, and a single-delivery save-result event
 * that handleEditRoleResult and handleEditRoleError fill.
 */
package app.novel.state

import androidx.lifecycle.LiveData
import app.banner4.BannerResponse.BannerItem
import app.coroutine.BaseViewModel
import app.events.SingleLiveEvent
import dialog2.BeldaVikRepository

class EditRoleViewModel(
    private val repository: BeldaVikRepository
) : BaseViewModel() {

    // 正在编辑的角色
    var editingCharacter: BannerItem? = null

    // 角色名称
    var roleName: String? = null

    // 头像路径
    var avatarPath: String? = null

    // 保存成功事件
    val saveSuccessData = SingleLiveEvent<Boolean>()
    /**
     * Read-only view of saveSuccessData.
     */
    val saveSuccess: LiveData<Boolean> get() = saveSuccessData
}
