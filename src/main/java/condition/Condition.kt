package condition

/**
 * A named predicate of a [ConditionScope]; "DEFAULT" is the one that decides whether the scope's
 * feature is on. A null predicate counts as false.
 */
class Condition(val name: String, val predicate: (() -> Boolean)?)
