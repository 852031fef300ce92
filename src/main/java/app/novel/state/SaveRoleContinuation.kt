/*
 * Saves the whole character list for contentId in one request and suspends until
 * ResumeRgCallbackAlt resumes the coroutine with the response.
 */
package app.novel.state

import app.callbacks3.BaseResponse
import app.banner4.BannerResponse.BannerItem
import app.resume.ResumeRgCallbackAlt
import app.util2.ApiRequests
import com.alibaba.fastjson.JSON
import kotlin.coroutines.suspendCoroutine

suspend fun BeldaVikCreateRoleViewModel.saveRole(novelCharacters: List<BannerItem>?): BaseResponse? =
    suspendCoroutine { continuation ->
        val options = mapOf(
            "content_id" to contentId.toString(),
            "characters" to JSON.toJSONString(novelCharacters)
        )

        ApiRequests.postWithParams(
            "/api/contributionDialogues/saveCharacters",
            null,
            options,
            ResumeRgCallbackAlt(continuation),
            BaseResponse::class.java
        )
    }
