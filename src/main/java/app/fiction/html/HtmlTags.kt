/*
 * Supplies the HTML tag names treated as single or paired, each list built once on first access
 * from built-in defaults plus comma-separated tags read from config.
 */
package app.fiction.html

import app.util2.ConfigUtil
import app.util2.AppContext

/**
 * HTML 标签常量
 */
object HtmlTags {

    /** 单标签 */
    val singleTags by lazy {
        val list = arrayListOf("img", "br")
        appendConfigTags(list, "fiction.html_single_tags")
        list
    }

    /** 成对标签 */
    val pairTags by lazy {
        val list = arrayListOf("span", "font", "div", "p", "a")
        appendConfigTags(list, "fiction.html_pair_tags")
        list
    }

    /**
     * 从配置追加以逗号分隔的标签
     */
    fun appendConfigTags(list: MutableList<String>, key: String) {
        // A missing or empty value adds nothing; entries are not trimmed, so "em, b" adds "em" and
        // " b".
        val configString = ConfigUtil.getString(AppContext.getContext(), key) ?: return
        if (configString.isNotEmpty()) {
            val additionalTags = configString.split(",")
            if (additionalTags.isNotEmpty()) {
                list.addAll(additionalTags)
            }
        }
    }
}
