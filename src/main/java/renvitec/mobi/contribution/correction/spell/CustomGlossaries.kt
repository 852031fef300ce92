/*
 * Keeps one saved word set per content id. CustomGlossary loads its comma-joined list from
 * preferences when it is constructed, and addWords rewrites the whole list whenever the set grows.
 * The shared map lets every checker for the same content id reuse one glossary.
 */
package renvitec.mobi.contribution.correction.spell

import app.util2.logDebug
import app.util2.PrefsUtil
import handler.WorkerHelper

object CustomGlossaries {
    val glossaries = mutableMapOf<Int, CustomGlossary>()

    class CustomGlossary(contentId: Int) {

        val key = "SP_KEY_SPELL_CHECKER_CUSTOM_$contentId"

        val words = mutableSetOf<String>()

        init {
            val data = PrefsUtil.getString4(key)

            if (data != null) {
                logDebug { "CustomGlossary($key) -> $data" }
                words.addAll(data.split(","))
            }
        }

        // Returns true only when at least one new word entered the set. Words already present
        // leave the size unchanged, so nothing is saved and false is returned.
        fun addWords(words: List<String>): Boolean {
            val beforeSize = this.words.size
            this.words.addAll(words)
            val afterSize = this.words.size
            if (beforeSize != afterSize) {
                WorkerHelper.runOrPostOnMain {
                    PrefsUtil.putString(key, this.words.joinToString(separator = ","))
                }
                return true
            }
            return false
        }
    }
}
