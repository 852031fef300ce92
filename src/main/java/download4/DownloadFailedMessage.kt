/*
 * Builds the log text reporting that the downloader's URL failed, followed by the given message.
 */
package download4

class DownloadFailedMessage(val downloader: FileDownloader2, val msg: String) : () -> Any? {
  override fun invoke(): Any? =
      with(StringBuilder()) {
        append("download ").append(downloader.url).append(" failed: ").append(msg)
        toString()
      }
}
