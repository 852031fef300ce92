package app.upload

import android.util.Pair
import tokenresponse.TokenResponse.TokenData
import java.util.concurrent.ConcurrentHashMap

/**
 * Token 缓存
 */
class TokenCache {
    // 实际缓存的时候尽量以 bucket 空间信息为 key
    val entries = ConcurrentHashMap<String, Pair<TokenData, Long>>()
}
