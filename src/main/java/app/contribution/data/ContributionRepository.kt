/*
 * Process-wide holder for the current role, a count LiveData, and suspend fetches of contribution
 * and character info. Each fetch hands its continuation to a callback object for an ApiRequests
 * GET, then returns the data field of the response it resumes with.
 */
package app.contribution.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data2.AuthorDetailResponse
import api.writing.WorkDetailResult
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import continuation2.AuthorInfoCallback
import continuation2.SectionInfoCallback
import continuation2.SectionInfoCallbackAlt
import app.util2.ApiRequests
import remote.ContributionRemoteSource

class ContributionRepository {

    /**
     * While this is null, every fetch returns null at once without sending a request. The requests
     * themselves go through ApiRequests; RemoteSourceProvider reads this field.
     */
    var remoteSource: ContributionRemoteSource? = null

    private var currentRole: AuthorDetailResponse.AuthorInfo? = null

    @JvmField val countData = MutableLiveData<Int>()
    /**
     * Read-only view of countData for observers; writes go through countData.
     */
    @JvmField val countLiveData: LiveData<Int> = countData

    init {
        ArrayList<Int>()
    }

    fun setCurrentRole(d: AuthorDetailResponse.AuthorInfo) {
        this.currentRole = d
    }

    fun getCurrentRole(): AuthorDetailResponse.AuthorInfo? = currentRole

    /**
     * fetch contribution info
     */
    suspend fun fetchContributionInfo(contentType: Int, originalLanguage: Int?): WorkDetailResult.WorkDetail? {
        if (remoteSource == null) {
            return null
        }
        // suspendCoroutine is not cancellable, so cancelling the caller does not end this wait,
        // unlike in the two character fetches.
        return suspendCoroutine<WorkDetailResult?> { cont ->
            val params = hashMapOf("content_type" to contentType.toString()).apply {
                // original_language is sent only when given; for example, (3, null) sends only
                // content_type=3.
                if (originalLanguage != null) {
                    put("original_language", originalLanguage.toString())
                }
            }
            ApiRequests.getJson("/api/contribution/getContributeInfo", params, AuthorInfoCallback(cont), WorkDetailResult::class.java as Class<Any>)
        }?.data
    }

    /**
     * fetch AuthorInfo
     */
    suspend fun fetchRoleInfo(characterId: Int): AuthorDetailResponse.AuthorInfo? {
        if (remoteSource == null) {
            return null
        }
        val result = suspendCancellableCoroutine<AuthorDetailResponse?> { cont ->
            ApiRequests.getJson("/api/v2/novel/fictions/characterInfo", hashMapOf("character_id" to characterId.toString()), SectionInfoCallback(cont), AuthorDetailResponse::class.java as Class<Any>)
        }
        val data = result?.data
        return data
    }

    /**
     * fetch AuthorInfo from the dialogues endpoint
     */
    suspend fun fetchRoleInfo2(characterId: Int): AuthorDetailResponse.AuthorInfo? {
        if (remoteSource == null) {
            return null
        }
        // Same request shape as fetchRoleInfo, but with a different endpoint and callback type.
        val result = suspendCancellableCoroutine<AuthorDetailResponse?> { cont ->
            ApiRequests.getJson("/api/contributiondialogues/characterInfo", hashMapOf("character_id" to characterId.toString()), SectionInfoCallbackAlt(cont), AuthorDetailResponse::class.java as Class<Any>)
        }
        val data = result?.data
        return data
    }

    companion object {
        /**
         * lazy without a mode is synchronized, so concurrent first calls to getInstance still
         * create one repository.
         */
        private val instance = lazy(ContributionRepositoryFactory)

        @JvmStatic
        fun getInstance(): ContributionRepository = instance.value
    }
}
