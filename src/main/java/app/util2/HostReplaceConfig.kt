/*
 * Holds per-language host rewrite tables for two uses, image loads and H5 pages, each kept in a
 * ReplaceMapHolder that a factory object builds on first access to its property. A holder starts
 * from a built-in table whose only entry is "vi". load swaps in a supplied table, or the built-in
 * one when that table is null or empty, then picks the list for the current language. Callers read
 * replacements, which is null until a language is selected and for any language without an entry.
 * One shared instance comes from getInstance.
 */
package app.util2

import android.util.Pair
import android.content.Context
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 主机替换配置管理
 * 管理不同语言环境下的主机替换列表，支持图片加载和H5页面的主机替换
 * 采用单例模式，支持线程安全的延迟初始化
 */
class HostReplaceConfig {

    class ReplaceMapHolder(
        val originalMap: Map<String, List<Pair<String, String>>>,
        val spKey: String,
        val type: String,
    ) {
        /**
         * Holds a copy, so changes to this map leave originalMap as it was; load replaces the
         * whole map rather than editing it.
         */
        var replaceMap: HashMap<String, List<Pair<String, String>>> = HashMap(originalMap)
        var enabled: Boolean=true
        /**
         * load sets this to true first, even when it is given an empty map; nothing in this class
         * sets it back.
         */
        val initialized: AtomicBoolean = AtomicBoolean()
        /**
         * Null until selectLanguage runs, directly or through load.
         */
        private var currentList: List<Pair<String, String>>? = null
        /** The pairs for the selected language, null when none apply. */
        val replacements: List<Pair<String, String>>? get() = currentList
        /** The first replacement made is reported once. */
        @JvmField var reportPending: Boolean = true

        fun selectLanguage(language: String) {
            // A language with no entry yields null; for example "en" against the built-in table,
            // which has only "vi".
            currentList = replaceMap[language]
        }

        fun load(context: Context, map: Map<String, List<Pair<String, String>>>?) {
            initialized.set(true)
            // A null or empty map falls back to a fresh copy of the built-in table. Any other map
            // is copied, so later changes by the caller do not reach this holder.
            replaceMap = if (map.isNullOrEmpty()) {
                HashMap(originalMap)
            } else {
                HashMap(map)
            }
            // The language is looked up again on every load, after the table swap, so the chosen
            // list comes from the new table.
            val language = LanguageManager.getLanguage(context)
            selectLanguage(language)
        }
    }

    // 延迟初始化的替换配置
    val imageHostReplacer: ReplaceMapHolder by lazy(ImageHostReplaceFactory)
    /**
     * The default lazy mode is synchronized, so each factory runs at most once per
     * HostReplaceConfig, even when threads race on first access.
     */
    val h5HostReplacer: ReplaceMapHolder by lazy(H5HostReplaceFactory)

    /**
     * 图片主机替换配置工厂
     * 支持越南语(vi)的主机替换配置
     */
    private object ImageHostReplaceFactory : Function0<ReplaceMapHolder> {
        override fun invoke(): ReplaceMapHolder {
            return ReplaceMapHolder(
                originalMap = hashMapOf(
                    "vi" to listOf(
                        Pair("comics.example", "mirror.example"),
                    )
                ),
                spKey = "SP_HOST_REPLACE_IMAGE",
                type = "cdn",
            )
        }
    }

    /**
     * H5主机替换配置工厂
     * 支持越南语(vi)的主机替换配置
     */
    private object H5HostReplaceFactory : Function0<ReplaceMapHolder> {
        override fun invoke(): ReplaceMapHolder {
            return ReplaceMapHolder(
                originalMap = hashMapOf(
                    "vi" to listOf(
                        Pair("h5.comics.example", "h5.mirror.example"),
                        Pair("sg.comics.example", "api.mirror.example"),
                    )
                ),
                spKey = "SP_HOST_REPLACE_H5",
                type = "h5",
            )
        }
    }

    companion object {
        /**
         * A synchronized lazy, so every caller of getInstance gets the same HostReplaceConfig.
         */
        private val instanceLazy: Lazy<HostReplaceConfig> =
            lazy(HostReplaceConfigFactory)

        /**
         * 获取单例实例
         */
        @JvmStatic
        fun getInstance(): HostReplaceConfig {
            return instanceLazy.value
        }

        /**
         * HostReplaceConfig实例工厂
         * 创建HostReplaceConfig的单例
         */
        private object HostReplaceConfigFactory : Function0<HostReplaceConfig> {
            override fun invoke(): HostReplaceConfig {
                return HostReplaceConfig()
            }
        }
    }

}
