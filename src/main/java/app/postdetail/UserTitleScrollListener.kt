/*
 * Swaps the post screen's navigation title between a default string and the poster's name and
 * avatar as the list scrolls. It acts only when the first visible position crosses between 0 and
 * 1-or-more. The previous position is kept in a field to detect that crossing.
 */
package app.postdetail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import textstyle.applyGradient
import com.toon.novel.ease.R
import textstyle.clearGradient
import mobi.renvitec.community.post.activity.PostDetailActivity

class UserTitleScrollListener(
    val recyclerView: RecyclerView,
    val activity: PostDetailActivity
) : RecyclerView.OnScrollListener() {
    var lastFirstVisiblePosition = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Reads the constructor's recyclerView rather than the callback argument, and requires a
        // LinearLayoutManager.
        val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Going from 0 to 2 shows the user; going from 2 to 5 changes nothing.
        if (firstVisibleItemPosition >= 1 && lastFirstVisiblePosition < 1) {
            activity.navBar.titleView.text = activity.currentUser?.nickname
            // VIP users get the same color at both ends, so their name shows in one solid color.
            if ((activity.currentUser?.vipLevel ?: 0) > 0) {
                applyGradient(
                    activity.navBar.titleView,
                    "#FF4545",
                    "#FF4545"
                )
            } else {
                // Without a name color, the title keeps whatever style it already had.
                activity.currentUser?.nameColor?.let {
                    applyGradient(
                        activity.navBar.titleView, it
                            .startColor, it.endColor
                    )
                }
            }
            activity.navBar.userHeaderView?.apply {
                setHeaderPath(activity.currentUser?.imageUrl)
                setHeaderBoxPath(activity.currentUser?.avatarBoxUrl)
                visibility = View.VISIBLE
            }
        } else if (firstVisibleItemPosition < 1 && lastFirstVisiblePosition >= 1) {
            activity.navBar.userHeaderView?.visibility = View.GONE
            activity.navBar.titleView.setText(R.string.bdy)
            clearGradient(activity.navBar.titleView)
        }
        lastFirstVisiblePosition = firstVisibleItemPosition
    }
}
