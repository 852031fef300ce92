/*
 * Builds the list of available suppliers for one language and looks up an episode by id by asking
 * each supplier in turn.
 */
package ixdatra.supplier

import app.episode.model.Episode
import app.error.ActionWorker
import app.torvavex.IxdaTraSelfSource
import pangle.ixdatra.PangleSupplier

/**
 * 短剧仓库
 * <p>
 * 封装多供应商短剧数据获取逻辑，遍历所有可用供应商获取剧集
 */
class IxdaTraRepository(language: String) {

    internal val suppliers = listOf<IxdaTraSupplier>(
        PangleSupplier(language),
        IxdaTraSelfSource(language),
    ).filter { it.isAvailable() }

    internal val decoder = ActionWorker.obtain(ActionWorker.WorkerType.Decode)

    internal var noSuppliers = suppliers.isEmpty()

    /**
     * 根据ID加载短剧（遍历所有供应商尝试查找）
     */
    suspend fun loadIxdaTraById(id: String): Episode? {
        for (source in suppliers) {
            val episode = source.loadIxdaTraById(id)
            // The first non-null result wins and later suppliers are not asked. The method returns
            // null when no supplier has the episode or the list is empty.
            if (episode != null) {
                return episode
            }
        }
        return null
    }
}
