/*
 * When invoked, returns a debug message for a media file handled as JavaScript.
 */
package vast

class ExtractMediaFileJsLog(private val mediaFile: VastAd.MediaFile): () -> String {
    override fun invoke(): String {
        return "extractMediaFile of js: $mediaFile"
    }
}
