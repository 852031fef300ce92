/*
 * Declares six notification callbacks for request, load, clear, show, failure and error; all but
 * notifyCleared carry a GrammarMatch, and the show and error calls also take a saveDatabase flag.
 */
package ad.callbacks

import app.comic.model.ChatMessage
import app.comic.model.GrammarCheckResult.GrammarMatch
import app.comic.model.GrammarCheckResult.GrammarMatch.Suggestion

interface AdEventListener {

    fun notifyRequest(code: Int, start: Int, end: Int, part: Suggestion, match: GrammarMatch)

    fun notifyLoaded(message: ChatMessage, part: Suggestion, match: GrammarMatch)

    fun notifyCleared()

    fun notifyShown(message: ChatMessage, lastCode: Int, nextCode: Int, nextReason: String?, match: GrammarMatch, saveDatabase: Boolean)

    fun notifyFailed(match: GrammarMatch);

    fun notifyError(code: Int, nextCode: Int, nextMessage: String?, match: GrammarMatch, saveDatabase: Boolean)
}
