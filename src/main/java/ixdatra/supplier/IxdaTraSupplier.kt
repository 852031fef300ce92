package ixdatra.supplier

import android.content.Context
import app.episode.model.Episode

/**
 * 短剧供应商统一接口
 */
interface IxdaTraSupplier {

    /**
     * 供应商名称
     */
    fun name(): String

    /**
     * 是否需要登录才能使用
     */
    fun requiresLogin(): Boolean

    /**
     * 检查供应商是否可用
     */
    fun isAvailable(): Boolean

    /**
     * 获取短剧列表
     */
    suspend fun fetchShortPlays(): List<Episode>

    /**
     * 打开短剧播放页
     */
    fun openIxdaTra(context: Context, episode: Episode)

    /**
     * 根据ID加载短剧详情
     */
    suspend fun loadIxdaTraById(id: String): Episode?

    /**
     * 检查错误状态
     */
    fun errorHappened(): Boolean
}
