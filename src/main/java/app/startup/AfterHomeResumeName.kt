/*
 * Returns the fixed name text for the after-home resume initialization.
 */
package app.startup

object AfterHomeResumeName : Function0<String> {
    override operator fun invoke(): String = "initAfterHomeResume"
}
