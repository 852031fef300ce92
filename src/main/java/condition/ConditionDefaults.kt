package condition

/**
 * The scope used for classes that registered none; it has no DEFAULT condition, so it is off.
 */
object ConditionDefaults {
    @JvmField
    val defaultScope: ConditionScope = ConditionScope("default")
}
