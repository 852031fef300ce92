/*
 * Merges episode lists from several suppliers into one shared list. Once the shared counter
 * reaches zero, it shuffles the merged list and resumes the waiting continuation with it.
 */
package ixdatra.supplier

import app.diagnostics2.SafeResumeAction
import app.episode.model.Episode
import app.util2.SafeExecutor
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class IxdaTraMergeCallback(
    private val waitingCount: Ref.IntRef,
    private val newList: MutableList<Episode>,
    private val continuation: CancellableContinuation<List<Episode>>
) : (List<Episode>?) -> Unit {

        override fun invoke(result: List<Episode>?) {
            // The counter drops before the null check, so a null or empty result still counts as
            // answered.
            waitingCount.element--
            result?.takeIf { it.isNotEmpty() }
                ?.let { newList.addAll(it) }

            if (waitingCount.element == 0) {
                // 最后一个返回后，打乱列表
                Collections.shuffle(newList)
                SafeExecutor.createRethrowRunner()
                    .execute("Continuation.safeResume", SafeResumeAction(continuation, newList))
            }
        }
    }
