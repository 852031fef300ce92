/*
 * Lazily formats a getAvailDisk message that embeds the given Long value.
 */
package im.recover

class AvailDiskMessage(private val gb: Long) : () -> String {
    override fun invoke() = "getAvailDisk -> $gb"
}
