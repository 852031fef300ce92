/*
 * Holds the state of a role-creation screen. fetchRole loads role groups and caches the name pool
 * by gender, and the extension functions build their random or default picks from that result and
 * emit them through _selectedRole. The setters share one lazily created editingRole, so they can
 * run in any order.
 */
package app.novel.state

import android.os.Bundle
import androidx.lifecycle.LiveData
import app.comic.model.RoleListResponse.RoleProfile
import app.comic.model.RoleListResponse.RoleNameInfo
import app.coroutine.BaseViewModel
import app.download.DownloadManager2
import app.events.SingleLiveEvent
import app.banner4.BannerResponse.BannerItem
import dialog2.BeldaVikRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter

class BeldaVikCreateRoleViewModel(
    val repository: BeldaVikRepository
) : BaseViewModel() {

    /**
     * Stays null until the first setter call creates it, and every setter then edits the same
     * item.
     */
    @JvmField
    var editingRole: BannerItem? = null
    /**
     * Filled only when a fetch returns a non-empty name list, so an empty fetch leaves the earlier
     * lists in place.
     */
    var maleRoles: List<RoleNameInfo>? = null
    var femaleRoles: List<RoleNameInfo>? = null

    val _selectedRole = SingleLiveEvent<RoleProfile?>()
    val selectedRoleData: LiveData<RoleProfile?> = _selectedRole

    val _headPortraitUrl = SingleLiveEvent<String>()
    val headPortraitUrlData: LiveData<String> = _headPortraitUrl

    val _saveResult = SingleLiveEvent<Boolean>()
    val saveResultData: LiveData<Boolean> = _saveResult
    /**
     * Sent as content_id in the random-role event and in saveRole, and stays -1 unless a caller
     * assigns it.
     */
    var contentId = -1

    var novelType = -1

    /**
     * Runs the repository call on the IO dispatcher and returns the role groups from result.data,
     * or null when the repository returns nothing.
     */
    suspend fun fetchRole() = withContext(Dispatchers.IO) {
        val result = repository.fetchRoles(novelType)

        if (result != null) {
            val names = result.names
            // Names with gender 1 go to maleRoles and those with gender 2 go to femaleRoles, while
            // any other value is dropped.
            if (names != null && names.isNotEmpty()) {
                // Split the name pool by gender
                maleRoles = names.filter { it.gender == 1 }
                femaleRoles = names.filter { it.gender == 2 }
            }
            
            result.data
        } else {
            null
        }
    }

    fun logRandomRoleUse() {
        val bundle = Bundle()
        bundle.putInt("content_id", contentId)
        bundle.putInt("content_type", 4)
        EventReporter.reportButtonClick("使用随机角色", bundle)
    }

    fun setAvatar(avatarPath: String, avatarUrl: String) {
        var novelRole = editingRole
        if (novelRole == null) {
            novelRole = BannerItem()
            editingRole = novelRole
        }

        novelRole?.avatarPath = avatarPath

        val uri = if (avatarUrl.startsWith(File.separator)) {
            "file://$avatarUrl"
        } else {
            avatarUrl
        }

        novelRole?.avatarUrl = uri
    }

    fun setNickname(nickname: String) {
        var novelRole = editingRole
        if (novelRole == null) {
            novelRole = BannerItem()
            editingRole = novelRole
        }
        novelRole?.name = nickname
    }

    fun setRoleType(type: Int) {
        var novelRole = editingRole
        if (novelRole == null) {
            novelRole = BannerItem()
            editingRole = novelRole
        }
        novelRole?.type = type
        novelRole?.display = 1
        // Besides the type, each call sets display to 1 and flags the item as changed.
        novelRole?.changed = true
    }

    fun setHeadPortrait(roleHeadPortraitUrl: String) {
        _headPortraitUrl.value = roleHeadPortraitUrl
    }

    fun uploadAvatar(filePath: String, toonId: Int) {
        mutableLoading.value = true

        val params = DownloadManager2.Params(File(filePath))
        // The upload key embeds toonId, for example contribute/fiction/12/avatar, and loading
        // stays on until the callback runs.
        params.key = "contribute/fiction/$toonId/avatar"

        DownloadManager2.instance.upload(params, object : DownloadManager2.EmptyCallback() {
            override fun onResult(result: DownloadManager2.Result) {
                mutableLoading.value = false

                val success = result.success
                val url = result.url

                if (success && url != null) {
                    // The uploaded URL is stored as avatarPath and the local file path becomes
                    // avatarUrl, so the head portrait emitted next is the local file URI.
                    setAvatar(url, filePath)
                    editingRole?.avatarUrl?.let { setHeadPortrait(it) }
                } else {
                    // Shows the dialog when the upload fails or returns no URL, and editingRole is
                    // left unchanged.
                    mutableDialogVisible.value = true
                }
            }
        })
    }
}
