package app.jsbridge2

/**
 * Shared between handlers so only one download runs at a time; it is set on the main thread.
 */
internal class DownloadState {
    @JvmField
    var downloading: Boolean = false
}
