/*
 * Loads the next page of task footprints while the user scrolls down near the end of the list. It
 * records the scroll state from onScrollStateChanged. On each scroll that is not upward and not
 * idle, it checks the task view model's error and loading flags and the remaining distance, then
 * marks loading and requests pageIndex.
 */
package app.listeners

import androidx.recyclerview.widget.RecyclerView
import app.core2.UserManager
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity

class AuthorCheckInScrollListener(private val activity: AuthorCheckInActivity) : RecyclerView.OnScrollListener() {
    private var scrollState: Int = 0
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy < 0 || scrollState == RecyclerView.SCROLL_STATE_IDLE){
            return
        }
        with(activity){
            // Only an error value of exactly false stops here; true or null lets loading go on.
            if (taskViewModel.errorLiveData.value == false){
                return
            }
            if (taskViewModel.loadingLiveData.value == true){
                return
            }
            with(recyclerView){
                // Remaining pixels are the total range minus the offset plus the visible height.
                // For example, 5000 - (3500 + 600) = 900, which is within 1000, so loading starts.
                if (computeVerticalScrollRange() - (computeVerticalScrollOffset() + height) > 1000){
                    return
                }
            }
            with(taskViewModel){
                loadingLiveData.value = true
                // For a logged-out user the loading flag is cleared at once, so no request runs.
                if (UserManager.isLoggedIn()) loadFootprints(pageIndex) else loadingLiveData.value = false
            }
        }
    }

}
