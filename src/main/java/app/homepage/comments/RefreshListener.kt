/*
 * Forwards the swipe layout's pull-to-refresh gesture to the fragment's loadComments; load-more
 * gestures do nothing.
 */
package app.homepage.comments

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus

class RefreshListener(private val fragment: MyCommentFragment) : SwipeRefreshPlus.OnRefreshListener {
    override fun onRefresh() {
        fragment.loadComments()
    }

    override fun onLoadMore() {}
}
