/*
 * Each call builds "save config " followed by the stored data.
 */
package app.util2

internal class SaveConfigMessage(private val data: String) : () -> String {
    override fun invoke() = "save config $data"
}
