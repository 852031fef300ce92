/*
 * Pushes a new tag list into the holder's tag adapter and redraws it, doing nothing while that
 * adapter is null.
 */
package post.ui

import app.feed.model.TagListResponse

class AdapterDataUpdater(val adapterHolder: PostFragment.AdapterHolder) : Function1<List<TagListResponse.TagItem>, Unit> {

    override fun invoke(t: List<TagListResponse.TagItem>) {
        adapterHolder.tagAdapter?.setData(t)
        adapterHolder.tagAdapter?.notifyDataSetChanged()
    }

}
