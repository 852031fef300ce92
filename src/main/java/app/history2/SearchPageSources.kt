/*
 * Holds a page-source map in which key 4 maps to 2 only when the SP_KEY_SEARCH_FROM_PAGE_NOVEL
 * preference is true when the object is first used.
 */
package app.history2

import app.util2.PrefsUtil

object SearchPageSources {
    val pageSourceMap: MutableMap<Int, Int> = mutableMapOf<Int, Int>().apply {
        if (PrefsUtil.getBoolean3("SP_KEY_SEARCH_FROM_PAGE_NOVEL")) {
            put(4, 2)
        } else {
            remove(4)
        }
    }
}
