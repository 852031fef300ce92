/*
 * When invoked, returns a debug message describing one extracted media file.
 */
package vast

class ExtractMediaFileLog(private val mediaFile: VastAd.MediaFile): () -> String {
    override fun invoke(): String {
        return "extractMediaFile $mediaFile"
    }
}
