package condition

/**
 * One runInScope call's frame: whether the following runIfActive block is still to run.
 */
class ScopeFrame {
    var elsePending: Boolean = false
}
