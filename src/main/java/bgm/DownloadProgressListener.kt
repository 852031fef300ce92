/*
 * Tracks one BGM download by its URL and updates the resource and the list whenever a progress
 * batch includes that URL. On completion it stores the local path, marks the resource playing and
 * no longer downloading, and tells the adapter's listener. It then clears the playing and selected
 * flags on every item with a different bgmUrl. On failure it only clears the downloading flag;
 * otherwise it sets that flag.
 */
package bgm

import download.DownloadManager2
import download4.ProgressListener
import download4.ProgressResult
import mobi.renvitec.community.audio.resource.BgmResource

class DownloadProgressListener(
    private val bgmUrl: String,
    private val resource: BgmResource,
    private val adapter: BgmListAdapter
) : ProgressListener<String> {
    override fun onResults(progressMap: MutableMap<String, ProgressResult<String>>) {
        // Batches that do not mention this URL are ignored.
        if (!progressMap.containsKey(bgmUrl)) return
        val progress = progressMap[bgmUrl] ?: return
        val url = bgmUrl
        when {
            progress.isComplete -> {
                val path = DownloadManager2.getInstance().getLocalPath(url)
                // If the download is complete but no local path is found, nothing changes and no
                // redraw happens.
                if (path.isNullOrEmpty()) {
                    return
                }
                resource.filePath = path
                resource.isPlaying = true
                resource.isDownloading = false
                resource.filePath?.takeIf {
                    it.length > 0
                }?.let {
                    adapter.listener?.onResourceSelected(resource)
                }
                adapter.bgmResources?.let {
                    // Items that share this URL, including the resource itself, keep their flags;
                    // the resource's isSelected is not set here.
                    it.asSequence().filter {
                        it.bgmUrl != url
                    }.forEach {
                        it.isPlaying = false
                        it.isSelected = false
                    }
                }
                adapter.notifyDataSetChanged()
            }
            progress.isFailed -> {
                resource.isDownloading = false
                adapter.notifyDataSetChanged()
            }
            else -> {
                // No notify here, so the progress bar appears only when the row is next bound.
                resource.isDownloading = true
            }
        }
    }
}
