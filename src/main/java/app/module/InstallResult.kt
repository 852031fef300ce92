/*
 * Outcome of a module install: either a singleton success, or an error holding a code and an
 * optional message.
 */
package app.module

sealed class InstallResult {
    object SuccessResult : InstallResult()

    data class Error(val code: Int, val msg: String?) : InstallResult()

}
