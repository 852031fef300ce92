package episode.adapter

import ads5.CommentSectionAdapter
import app.adapter.SpaceAdapter
import app.detail3.DetailHeaderAdapter
import app.detail3.EpisodeSectionAdapter
import app.gift.RewardInfoAdapter
import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter

/**
 * Assembles the episode comment page: the detail header, the episode section, the reward panel
 * and the comment list, with spacers between them. The fragment assigns the lateinit sections
 * before it adds them.
 */
class CommentDetailAdapter : CompositeAdapter<BaseViewHolder>() {

    /** The comment list section. */
    lateinit var commentAdapter: CommentSectionAdapter

    /** Like, comment, collect and reward figures. */
    lateinit var headerAdapter: DetailHeaderAdapter

    /** Gift and vote panel. */
    lateinit var rewardInfoAdapter: RewardInfoAdapter

    @JvmField
    var episodeSectionAdapter = EpisodeSectionAdapter()

    /** The header comes first; read only after headerAdapter is assigned. */
    val topAdapter: DetailHeaderAdapter
        get() = headerAdapter

    val middleAdapter = SpaceAdapter(10)

    val bottomAdapter = SpaceAdapter(10)

    fun sectionAdapter(): EpisodeSectionAdapter {
        return episodeSectionAdapter
    }

    fun extraAdapter(): RewardInfoAdapter {
        return rewardInfoAdapter
    }

    fun listAdapter(): CommentSectionAdapter {
        return commentAdapter
    }
}
