package ads3

/**
 * A rule that decides how long showing an ad at a position is held back: 0 for no delay, -1 for
 * not at all, otherwise the delay that the rule computes.
 */
interface AdRule : AdPositionInfo {
    fun resolveDelay(bizPosition: AdPosition): Long

    /** A rule is registered with AdService as a position info: its price is its delay. */
    override fun priceOf(position: AdPosition): Long = resolveDelay(position)

    /**
     * The rule's name, as used in logs.
     */
    override fun name(): String
}
