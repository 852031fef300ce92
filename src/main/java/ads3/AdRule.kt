package ads3

/**
 * A rule that decides how long showing an ad at a position is held back: 0 for no delay, -1 for
 * not at all, otherwise the delay that the rule computes.
 */
interface AdRule {
    fun resolveDelay(bizPosition: AdPosition): Long

    /**
     * The rule's name, as used in logs.
     */
    fun name(): String
}
