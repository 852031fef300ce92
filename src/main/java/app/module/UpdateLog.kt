/*
 * Builds a log text holding an updated waiting-features string.
 */
package app.module

class UpdateLog(private val updateStr: String) : Function0<String> {
    override fun invoke(): String="update waiting Features $updateStr"
}
