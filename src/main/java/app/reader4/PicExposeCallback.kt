package app.reader4

import app.boom2.CartoonPicExposeBean
import cartoon.reader.CartoonReadViewModel
import handler.MainThread
import loader.comicPicLoadHelper
import loader.updateVisibility
import loader.ScreenVisibility

internal class PicExposeCallback(private val viewModel: CartoonReadViewModel) : (CartoonPicExposeBean?) -> Unit {
    override fun invoke(it: CartoonPicExposeBean?) {
        it ?: return
        // Cached images produce no exposure reporting here.
        if (it.cached) return
        when (it.comicPicViewState) {
            ScreenVisibility.VISIABLE -> {
                // Posted 1000 ms later, so only images still visible after one second get it run.
                // A second VISIABLE for the same URL replaces the map entry.
                val task = Runnable {
                    // Still visible: the image's load events go to the display listener, and its
                    // load priority is raised.
                    comicPicLoadHelper.pagesByGroup[it.episodeId]?.firstOrNull { item -> item.url == it.imageUrl }
                        ?.stateHolder?.listener = PictureDisplayListener(it, viewModel)
                    updateVisibility(it.imageUrl, it.episodeId, it.comicPicViewState, it.screenScrollOrientation)
                }
                SamplingGate.pendingRunnables.put(it.imageUrl, task)
                MainThread.mainHandler.postDelayed(task, 1000L)
            }

            ScreenVisibility.INVISIABLE -> {
                // Cancels the task only if its delay hasn't elapsed, and drops its map entry.
                val task = SamplingGate.pendingRunnables.remove(it.imageUrl)
                if (task != null) {
                    MainThread.mainHandler.removeCallbacks(task)
                }
                updateVisibility(it.imageUrl, it.episodeId, it.comicPicViewState, it.screenScrollOrientation)
            }
            else -> {

            }
        }
    }
}
