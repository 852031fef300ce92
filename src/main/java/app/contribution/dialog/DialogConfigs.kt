/*
 * Builds the list of dialog endpoints for the writing center from a config string, falling back to
 * built-in defaults. rawItems parses the string, and dialogItems merges it with defaultDialogs.
 * All three are lazy, so the config is read only on first access. dialogItems edits and returns
 * the same DialogItem objects held by defaultDialogs, so their url, enabled and order values
 * change too.
 */
package app.contribution.dialog

import app.util2.AbilityConfig

// 写作中心弹窗配置
object DialogConfigs {

    // 来自配置的 JS 弹窗：{dialogType,dialogUrl}
    val rawItems by lazy {
        AbilityConfig.getString("js.page_dialog_items.contribution")?.let { str ->
            str.split(";").map {
                // Each ';'-separated entry is 'type,url' or just 'type'. For example,
                // 'h5,/x;author_level' gives (h5, /x) and (author_level, null); anything after a
                // second comma is ignored.
                val s = it.split(",")
                if (s.size > 1) s[0] to s[1] else s[0] to null
            }
        }
    }

    // 缺省弹窗配置
    val defaultDialogs by lazy {
        listOf(
            DialogItem("/api/v2/novel/author/dialogs", "new_author_join").apply {
                order = 1
                params = mapOf("types" to "1")
            },
            DialogItem("/api/v2/novel/certifications/popup", "first_signed_author")
                    .apply { order = 2 },
            DialogItem("/api/contribution/authorCertificationPopup", "story_author_authen")
                    .apply { order = 3 },
            DialogItem("/api/v2/novel/author/dialogs", "author_level").apply {
                order = 4
                params = mapOf("types" to "2")
            },
            DialogItem("/api/dialog/h5dialog", "h5")
                    .apply {
                        order = 5
                        enabled = false
                    },
            DialogItem("/api/dialog/common_dialog", "common")
                    .apply {
                        order = 6
                        enabled = false
                    },
        )
    }

    // 可用弹窗
    val dialogItems by lazy {
        val arr = mutableListOf<DialogItem>()
        // 如果有配置，则以配置为准
        rawItems?.let {
            var order = 0
            it.forEach { pair ->
                // 本地配置优先
                val defaultItem = defaultDialogs.firstOrNull { it.type == pair.first }
                // A type that matches a default reuses that default, replacing its url only when
                // the entry has a non-empty one. An unknown type becomes a new item only if it
                // carries a url; otherwise it is dropped.
                val item = defaultItem?.also { item ->
                    if (!pair.second.isNullOrEmpty()) {
                        item.url = pair.second!!
                    }
                } ?: pair.second?.takeIf { it.isNotEmpty() }?.let {
                    DialogItem(it, pair.first)
                }
                if (null != item) {
                    item.enabled = true
                    // Order restarts at 1 and follows the config sequence. Every listed item is
                    // enabled, including h5 and common, which are off by default.
                    item.order = ++order
                    arr.add(item)
                }
            }
        } ?: defaultDialogs.forEach {
            // With no config string, only the defaults still enabled are kept, which are the ones
            // with orders 1 to 4.
            if (it.enabled) {
                arr.add(it)
            }
        }
        arr
    }
}
