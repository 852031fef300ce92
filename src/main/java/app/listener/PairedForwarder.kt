package app.listener

import app.comic.model.ChatMessage
import app.comments.adapter.ReaderCommentAdapter
import app.view.holder.BaseViewHolder
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.collect.ImmutableList
import contribution.editor.SegmentContentNavigator
import mobi.renvitec.widget.activity.BaseFragmentActivity

/**
 * What first and second hold depends on which interface method is called; each method casts them
 * to the types it needs.
 */
class PairedForwarder(val first: Any?, val second: Any?) : ListenerSet.Event<Any>,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.f_2>, BaseViewHolder.ActionListener {
    override fun invoke(listener: Any) {
        listener as AnalyticsListener
        first as AnalyticsListener.EventTime
        second as MediaLoadData
        listener.onDownstreamFormatChanged(first, second)
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        adaptiveSupport: IntArray
    ): MutableList<DefaultTrackSelector.f_2> {
        first as DefaultTrackSelector.Parameters
        second as IntArray
        // second is indexed by renderer, so it needs an entry for every rendererIndex passed in.
        val selectionOverride = second[rendererIndex]
        val maxVideoPixelsToRetainForViewport =
            DefaultTrackSelector.getMaxVideoPixelsToRetainForViewport(
                group,
                first.viewportWidth,
                first.viewportHeight,
                first.viewportOrientationMayChange
            )
        val tracks: ImmutableList.Builder<DefaultTrackSelector.f_2> =
            ImmutableList.builder<DefaultTrackSelector.f_2>()
        for (i in 0 until group.length) {
            val pixelCount = group.getFormat(i).pixelCount
            // Int.MAX_VALUE means no viewport limit, so every track qualifies. Otherwise a track
            // with unknown size (NO_VALUE) fails. With a 1280x720 limit (921600 pixels), 1920x1080
            // (2073600) fails and 1280x720 passes.
            val isWithinConstraints =
                (maxVideoPixelsToRetainForViewport == Int.MAX_VALUE
                        || pixelCount != Format.NO_VALUE && pixelCount <= maxVideoPixelsToRetainForViewport)
            // adaptiveSupport needs one entry per track in the group.
            tracks.add(
                DefaultTrackSelector.f_2(
                    rendererIndex,
                    group, i, first, adaptiveSupport[i], selectionOverride, isWithinConstraints
                )
            )
        }
        return tracks.build()
    }

    override fun onAction() {
        first as ReaderCommentAdapter
        second as ChatMessage
        // Without a reply helper nothing opens.
        if (first.replyHelper != null) {
            SegmentContentNavigator.openSegmentContent(
                first.context as BaseFragmentActivity,
                first.replyHelper!!.contentId.toString(),
                first.replyHelper!!.episodeId.toString(),
                second
            )
        }
    }
}
