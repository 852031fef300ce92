/*
 * A configuration with two mutable collections, seeded with two content paths and one id.
 * NetworkMonitorConfigHolder creates it lazily on first access.
 */
package network

import app.callbacks3.BaseResponse
import app.fiction.model.EpisodeListResponse
import app.fiction.model.FictionDetailResponse
import config.BaseConfig

class ApiRouteConfig : BaseConfig() {
    // 路由配置，用于获取路径对应得接口bean类
    val routes: MutableMap<String, Class<out BaseResponse>> = mutableMapOf(
        "/api/content/episodes" to EpisodeListResponse::class.java,
        "/api/content/detail" to FictionDetailResponse::class.java,
    )

    // 忽略的 id 列表
    val ignoredIds: MutableList<String> = mutableListOf<String>("785")
}
