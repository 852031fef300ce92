/*
 * Records when the server language arrived in the shared tick, stores the time elapsed since
 * tickStartForServer, then delivers and reports that language.
 */
package app.util2

import kotlin.jvm.internal.Ref

internal class ServerTickRecorder(private val tick: Ref.LongRef, private val tickStartForServer: Long) : (String) -> Unit {
    override fun invoke(value: String) {
        tick.element = System.currentTimeMillis()
        RecommendLanguageManager.state.elapseForServerLanguage = tick.element - tickStartForServer
        RecommendLanguageManager.onRecommendLanguageGot(value)
        RecommendLanguageManager.reportRecommendLanguage()
    }
}
