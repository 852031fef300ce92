/*
 * Builds router URLs for opening the novel or episode editor, picks the editor host from the
 * content type, counts words, fills display keys into a category tree and maps types to color
 * resources. Both URL builders put fixed values into a Bundle, then add the caller's params and
 * hand everything to Router with the host from getEditHost.
 */
package app.ui.text

import android.os.Bundle
import api.writing.WorkDetailResult
import app.nav.Router
import app.util2.AppHelper
import com.toon.novel.ease.R

/**
 * Contribution utils
 */
object ContributionUtils {

    @JvmStatic
    fun buildNovelEditUrl(contentType: Int, contentId: Int, episodeCount: Int, notBodyText: Boolean, params: Map<String, Any?>): String {
        val serviceParams = Bundle()
        serviceParams.putString("contentId", contentId.toString())
        serviceParams.putString("episodeCount", episodeCount.toString())
        serviceParams.putBoolean("notBodyText", notBodyText)
        // Extra params are added after the fixed keys, so a param named contentId or notBodyText
        // replaces the fixed value. Each value is stringified, so a null becomes "null".
        if (params.isNotEmpty())
            for (key in params.keys)
                serviceParams.putString(key, "${params[key]}")
        return Router.buildUrlFull(null, getEditHost(contentType), null, serviceParams)
    }

    @JvmStatic
    fun getEditHost(type: Int): String {
        var editHost = AppHelper.getApplication().resources.getString(R.string.bji)
        // Content type 4 selects the alternative host string; every other type, including unknown
        // ones, gets the default.
        if (type == 4)
            editHost = AppHelper.getApplication().resources.getString(R.string.bhy)
        return editHost
    }

    @JvmStatic
    fun buildEpisodeEditUrl(contentType: Int, contentId: Int, episodeId: Int, weight: Int, notBodyText: Boolean, params: Map<String, Any?>): String {
        val serviceParams = Bundle()
        serviceParams.putString("contentId", contentId.toString())
        serviceParams.putString("id", episodeId.toString())
        serviceParams.putString("weight", weight.toString())
        serviceParams.putBoolean("notBodyText", notBodyText)
        if (params.isNotEmpty())
            for (key in params.keys)
                serviceParams.putString(key, "${params[key]}")
        return Router.buildUrlFull(null, getEditHost(contentType), null, serviceParams)
    }

    @JvmStatic
    fun countWords(content: String): Int {
        var wordCount = 0
        val split = content.split("\n")
        for (item in split) {
            val words: MutableList<String> = ArrayList()
            val split1 = item.split(" ")
            for (temp in split1)
                if (temp.isNotEmpty()) words.add(temp)
            wordCount += words.size
        }
        return wordCount
    }

    /**
     * 递归为分类树生成 displayName（父级 id 与 id 以 : 拼接）
     * 与 slug（父级 name 与 name 以 + 拼接）
     */
    @JvmStatic
    fun assignCategoryKeys(
        categories: List<WorkDetailResult.Category>,
        supId: String?, supName: String?,
    ) {
        categories.forEach { c ->
            c.displayName = supId?.let { sup ->
                val id = c.category?.id ?: ""
                "$sup:$id"
            } ?: c.category?.id?.toString() ?: ""

            // With a parent, this is "parent+name", and a missing name gives "parent+". At the
            // root it is the name, which may be null, or "" when the category is null.
            c.slug = supName?.let { sup -> "$sup+${c.category?.name ?: ""}" }
                ?: if (c.category != null) c.category?.name else ""

            c.children?.let {
                // The child gets this node's new keys as its parent values, so the keys build up
                // along the path, for example "1:3:7".
                if (it.isNotEmpty()) assignCategoryKeys(it, c.displayName, c.slug)
            }
        }
    }

    @JvmStatic
    fun getTypeColor(type: Int): Int {
        // Types 5 and 2 share a color, and any unlisted type falls back to the default.
        return when (type) {
            100 -> R.color.m1
            5, 2 -> R.color.m_
            3 -> R.color.lz
            0 -> R.color.me
            else -> R.color.ly
        }
    }

}
