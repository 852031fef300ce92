/*
 * A task loop whose runNext and shutdown both do nothing.
 */
package scheduling

internal object SharedEventLoop : TaskLoop() {
    override fun runNext() {}

    override fun shutdown() {}
}
