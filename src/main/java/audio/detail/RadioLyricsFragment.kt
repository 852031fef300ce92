/*
 * Adds a lyric view to the timeline fragment and fills it with the current post's paragraph as a
 * one-item list. The base class's onViewCreated binds it through bindViews and fills it through
 * both loadCover and an extra currentPost observer.
 */
package audio.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.common.util.CollectionUtils
import com.toon.novel.ease.R
import mobi.renvitec.community.view.RadioLrcView

class RadioLyricsFragment : BaseTimelineFragment() {

    lateinit var lrcView: RadioLrcView

    override fun bindViews(view: View) {
        super.bindViews(view)
        lrcView = view.findViewById(R.id.b9o)
    }

    override fun observeData() {
        super.observeData()
        switchVm.currentPost.observe(viewLifecycleOwner) {
            // A missing post or paragraph becomes an empty string, so the list always holds one
            // item.
            val paragraph = it?.detailModel?.paragraph ?: ""
            val lrcList = CollectionUtils.listOf(paragraph)
            lrcView.data = lrcList
        }
    }

    /**
     * Also called by the base on each post change, so lyrics are set here and in the observer
     * above.
     */
    override fun loadCover() {
        super.loadCover()
        lrcView.data = CollectionUtils.listOf(switchVm.currentPost.value?.detailModel?.paragraph ?: "")
    }

    /**
     * Supplies the layout, which must hold the ids that both bindViews methods look up.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.a_, container, false)
        return view
    }

}
