/*
 * Suspending entry point that fetches a video through the model's cache-or-download helper.
 */
package ads.video

suspend fun downloadVideoJob(url: String) {
    VideoBannerModel.downloadVideoInternal(url)
}
