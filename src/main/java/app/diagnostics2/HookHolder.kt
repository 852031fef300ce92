/*
 * Holds an optional mutable hook that receives a result or an error.
 */
package app.diagnostics2

class HookHolder<T> {
    var hook: ResultHook<T>? = null
}
