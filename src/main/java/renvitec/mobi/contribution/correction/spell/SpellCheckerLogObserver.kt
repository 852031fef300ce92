/*
 * At the host's ON_DESTROY, reports the session's spell-check statistics to AppQualityLogger. It
 * reads the statistics, error entries and word lists of the SpellCheckerForEditText that
 * registered it. Nothing is sent unless at least one check has run, which sets isActive. A second
 * record with the actual words is sent only when errors were found or items were ignored.
 */
package renvitec.mobi.contribution.correction.spell

import app.util2.logDebug
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import mobi.renvitec.module.base.sensors.AppQualityLogger

class SpellCheckerLogObserver(private val checker: SpellCheckerForEditText) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            val statistics = checker.statistics
            logDebug(checker.logTag, OnDestroyMessage)
            if (statistics.isActive) {
                // Errors still present at destroy, de-duplicated by word text. Its size becomes
                // left_unique and its contents become left_words.
                val leftList = checker.errorEntries
                    .map {
                        it.wordItem.sb.toString()
                    }
                    .distinct()
                val fields = AppQualityLogger.Fields().apply {
                    bizType = "SpellChecker"
                    description = "result"
                    bundle = Bundle().apply {
                        putInt("start_count", statistics.startCount ?: 0)
                        putInt("current_count", statistics.currentCount)
                        putInt("max_count", statistics.maxCount)
                        putInt("correct_count", statistics.correctCount)
                        putInt("ignored_count", statistics.ignoredCount)
                        putInt("new_count", statistics.newCount)
                        putInt("start_unique", statistics.startUnique)
                        // Distinct error words seen across all checks of the session, not only
                        // those that remain.
                        putInt("new_unique", checker.errorWords.size)
                        putInt("left_unique", leftList.size)
                        putInt("content_id", checker.contentId)
                        // content_type is 4 when checkEnabled is true, else 2. This record stores
                        // it as a string, while the word record below stores it as an int.
                        putString("content_type", (if (checker.checkEnabled) 4 else 2).toString())
                    }
                }
                logDebug(checker.logTag) { "onDestroy: ${fields.bundle}" }
                AppQualityLogger.logQuality(fields)
                // Sends the word-level record only if there is at least one error word or one
                // ignored item.
                if (checker.errorWords.isNotEmpty() || checker.ignoredItems.isNotEmpty()) {
                    AppQualityLogger.logQuality(AppQualityLogger.Fields().apply {
                        bizType = "SpellCheckerWords"
                        description = "result"
                        bundle = Bundle().apply {
                            putString("error_words", checker.errorWords.joinToString(","))
                            putString("ignore_words",
                                checker.ignoredItems.joinToString(",") { it.sb.toString() })
                            putString("left_words",
                                leftList.joinToString(separator = ",") { it.toString() })
                            putInt("content_id", checker.contentId)
                            putInt("content_type", if (checker.checkEnabled) 4 else 2)
                        }
                    })
                }
            }
        }
    }
}
