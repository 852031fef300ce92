/*
 * Lazily builds a log line naming an activated Reactor, ending in a literal dollar sign.
 */
package app.module

internal class ActiveReactorLog(private val reactor: Reactor) : () -> String {
    override fun invoke(): String = "active  Reactor : $reactor , triggerPool \$"
}
