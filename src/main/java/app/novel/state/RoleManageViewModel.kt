/*
 * Keeps the role list and selected character, registering CharacterStateSaver as the provider for
 * one saved-state key. updateRole records the chosen character. It then rebuilds the list from a
 * copy, so the previously held list objects are never modified.
 */
package app.novel.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.banner4.BannerResponse.BannerItem
import com.alibaba.fastjson.JSON

/**
 * 保存角色列表和选中状态，通过 SavedStateHandle 保存和恢复。
 */
class RoleManageViewModel(
    @JvmField val savedState: SavedStateHandle
) : ViewModel() {

    // 角色列表
    @JvmField var roles: List<BannerItem>? = null

    // 选中的角色
    @JvmField var selectedCharacter: BannerItem? = null

    init {
        savedState.setSavedStateProvider(
            "KEY_DIALOG_NOVEL_ROLE_MANAGE_BUNDLE",
            CharacterStateSaver(this)
        )
    }

    /**
     * 记录选中的角色，并更新角色列表中对应角色的信息。
     */
    fun updateRole(novelCharacter: BannerItem) {
        selectedCharacter = novelCharacter
        // The JSON round trip makes a deep copy. Edits below reach only the new objects, and roles
        // is swapped for the copy afterwards.
        val tempRoles = JSON.parseArray(JSON.toJSONString(roles), BannerItem::class.java)
        // selectedCharacter is already updated before this check. Only the list is left unchanged
        // when the copy is null or empty.
        if (tempRoles.isNullOrEmpty()) return
        // 在列表中查找并更新对应角色
        tempRoles.firstOrNull { it.roleId == novelCharacter.roleId }?.apply {
            name = novelCharacter.name
            avatarUrl = novelCharacter.avatarUrl
            avatarPath = novelCharacter.avatarPath
            type = novelCharacter.type
            status = novelCharacter.status
        }
        roles = tempRoles
    }
}
