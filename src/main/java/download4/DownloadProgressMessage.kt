/*
 * Builds a progress log line with the downloader's URL, its local file and the milliseconds
 * elapsed since its start time.
 */
package download4

class DownloadProgressMessage(val downloader: FileDownloader2) : () -> Any? {
  override fun invoke(): Any? =
      with(StringBuilder()) {
        append("download ")
            .append(downloader.url)
            .append(" to ")
            .append(downloader.localFile)
            .append(": ")
            .append(System.currentTimeMillis() - downloader.startTime)
        toString()
      }
}
