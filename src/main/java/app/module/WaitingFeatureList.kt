/*
 * Keeps a list of waiting feature names that refuses duplicates. On every add(element) or
 * remove(element), it writes the whole list as a JSON array to the SAVED_WAITING_FEATURES
 * preference. Other inherited mutators, such as clear or removeAt, are not overridden and do not
 * write.
 */
package app.module

import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

/**
 * Waiting features are kept in memory; every add and remove is also written to SP (PrefsUtil.putString) as a cache
 */
class WaitingFeatureList :
    ArrayList<String>() {
    private val tag = "DiskCacheFeatureList"

    override fun add(element: String): Boolean {
        // A duplicate returns false without writing, so the stored string stays unchanged.
        if (contains(element)) {
            DuplicateSaveLog(element)
            return false
        }
        val result = super.add(element)
        val updateStr = JSON.toJSONString(this)
        PrefsUtil.putString("SAVED_WAITING_FEATURES", updateStr)
        SaveLog(updateStr)
        return result
    }


    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }


    override fun remove(element: String): Boolean {
        val result = super.remove(element)
        // This writes even when nothing was removed. A list holding "a" and "b" is stored as
        // ["a","b"].
        val updateStr = JSON.toJSONString(this)
        PrefsUtil.putString("SAVED_WAITING_FEATURES", updateStr)
        UpdateLog(updateStr)
        return result
    }

    class DuplicateSaveLog(private val element: String) :
        Function0<String> {
        override fun invoke(): String="WaitingLinkedList refuse save cache $element,already exists"
    }

    class SaveLog(private val updateStr: String) : Function0<String> {
        override fun invoke(): String="update waiting Features $updateStr"
    }
}
