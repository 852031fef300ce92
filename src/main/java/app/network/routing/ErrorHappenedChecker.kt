/*
 * A single-method contract that reports whether an error occurred; each implementation decides
 * what counts as one.
 */
package app.network.routing

interface ErrorHappenedChecker {

    fun errorHappened(): Boolean
}
