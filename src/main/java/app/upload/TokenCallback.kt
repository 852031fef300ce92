/*
 * Stores a received upload token in TokenCache under the bucket key with an expiry deadline. It
 * then resumes the waiting coroutine through SafeExecutor with the token, or with null when no
 * token came back.
 */
package app.upload

import android.util.Pair
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import tokenresponse.TokenResponse
import tokenresponse.TokenResponse.TokenData
import kotlin.coroutines.resume

/**
 * 请求保存 token 的回调
 */
class TokenCallback(
    private val cache: TokenCache, private val key: String,
    private val continuation: CancellableContinuation<TokenData?>
) :
    ApiRequests.ResponseListener<TokenResponse> {
    override fun onResponse(o: TokenResponse?, i: Int, map: Map<String, List<String>>?) {
        val response = o as TokenResponse?
        val token = response?.tokenItem
        if (token != null) {
            // The deadline is set two minutes early: expires 3600 seconds gives now plus 3480000
            // ms. A token with expires at or below 120 is stored already expired.
            val time =
                System.currentTimeMillis() + (token.expires - 60 * 2) * 1000 // 超时前两分钟视为无效 token
            cache.entries.put(key, Pair<TokenData, Long>(token, time))
            // 在 SafeExecutor 中恢复协程
            SafeExecutor.getInstance().execute("Continuation.safeResume") { continuation.resume(token) }
        } else {
            SafeExecutor.getInstance().execute("Continuation.safeResume") { continuation.resume(null) }
        }
    }
}
