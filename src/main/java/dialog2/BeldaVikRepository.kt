/*
 * Fetches default role avatars for an original language and keeps each response in memory by
 * language. A cached hit skips the request, and both cached and fresh responses get every avatar's
 * avatarSynced set back to false before return. A null response is neither cached nor changed, so
 * the next call asks again.
 */
package dialog2

import app.comic.model.RoleListResponse
import app.resume.BeldaVikApi
import app.resume.ResumePvCallback
import app.util2.ApiRequests
import kotlin.coroutines.suspendCoroutine

class BeldaVikRepository(
        private val api: BeldaVikApi
) {
    /**
     * Entries are only added, never removed, for the life of this repository.
     */
    private val rolesCache by lazy { hashMapOf<Int, RoleListResponse>() }

    suspend fun fetchRoles(language: Int): RoleListResponse? {
        return rolesCache[language]?.also { responseData ->
            responseData.data?.forEach { it.avatars?.forEach { it -> it.avatarSynced = false } }
        } ?: suspendCoroutine<RoleListResponse?> { continuation ->
            ApiRequests.getTyped(
                    "/api/contributionDialogues/defaultAvatars",
                    mapOf("original_language" to language.toString()),
                    RoleListResponse::class.java,
                    ResumePvCallback(continuation)
            )
        }?.also {
            it.data?.forEach { it.avatars?.forEach { it -> it.avatarSynced = false } }
            rolesCache[language] = it
        }
    }
}
