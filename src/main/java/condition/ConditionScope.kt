package condition

import java.util.Stack

/**
 * The conditions registered for one config class, and the frames of the runInScope calls that use
 * them. While state is 1 the runIf blocks of the scope are skipped.
 */
class ConditionScope(val name: String) {
    var state: Int = 0
    val conditions: HashMap<String, Condition> = HashMap()
    val frames: Stack<ScopeFrame> = Stack()

    override fun toString(): String = "ConditionScope($name, state=$state, conditions=${conditions.keys})"
}
