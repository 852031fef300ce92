/*
 * Predicate that matches text equal to the game id's decimal form.
 */
package app.gamecenter

class GameIdMatcher(private val gameId: Int) : (String) -> Boolean {
    /**
     * This is an exact string compare, so id 42 matches "42" but not "042".
     */
    override fun invoke(it: String) = it == gameId.toString()
}
