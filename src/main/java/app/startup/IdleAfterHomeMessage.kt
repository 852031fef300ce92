/*
 * Returns fixed text saying that the after-home initialization ran on looper idle.
 */
package app.startup

object IdleAfterHomeMessage : Function0<String> {
    override fun invoke(): String = "initAfterHomeResume while looper onIdle"
}
