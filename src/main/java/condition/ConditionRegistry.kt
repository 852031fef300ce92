package condition

/**
 * The scope of each config class, keyed by the class; filled as configs are created.
 */
object ConditionRegistry {
    @JvmField
    val scopes: Lazy<HashMap<Class<*>, ConditionScope>> = lazy { HashMap<Class<*>, ConditionScope>() }

    /**
     * The scope of [c], created on first use.
     */
    @JvmStatic
    fun scopeOf(c: Class<*>): ConditionScope = synchronized(this) {
        scopes.value.getOrPut(c) { ConditionScope(c.name) }
    }
}
