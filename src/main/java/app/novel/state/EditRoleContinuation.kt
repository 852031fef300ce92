/*
 * Sends a character update for an existing role and suspends until ResumeRgCallback resumes the
 * coroutine with the response.
 */
package app.novel.state

import app.callbacks3.BaseResponse
import app.banner4.BannerResponse.BannerItem
import app.resume.ResumeRgCallback
import app.util2.ApiRequests
import kotlin.coroutines.suspendCoroutine

suspend fun EditRoleViewModel.editRole(novelCharacter: BannerItem): BaseResponse? =
    suspendCoroutine { continuation ->
        val name = this.roleName.takeIf { it != novelCharacter.name }

        val avatarPath = this.avatarPath

        val roleId = novelCharacter.roleId
        val options = hashMapOf("id" to roleId.toString())
        if (!name.isNullOrEmpty()) {
            options["name"] = name
        }
        if (!avatarPath.isNullOrEmpty()) {
            options["avatar_path"] = avatarPath
        }

        ApiRequests.postWithParams(
            "/api/contributionDialogues/updateCharacter",
            null,
            options,
            ResumeRgCallback(continuation),
            BaseResponse::class.java
        )
    }
