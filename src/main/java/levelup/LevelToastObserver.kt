package levelup

/**
 * Counts the entries to the group rule since the last reward choice; the reward dialogs start the
 * count again once a benefit is picked.
 */
object LevelToastObserver {
    var groupRuleEnterCount = 0

    fun resetGroupRuleEnterCount() {
        groupRuleEnterCount = 0
    }
}
