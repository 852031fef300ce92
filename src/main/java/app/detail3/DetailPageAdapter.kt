/*
 * Collects the parts of a content detail page on one CompositeAdapter. The score and
 * episode-section adapters are created along with it. The comment, fan and operation adapters are
 * lateinit fields reached only through getters. A SharedViewPool built with 10 is also held here.
 */
package app.detail3

import ads5.CommentSectionAdapter
import app.gift.RewardInfoAdapter
import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter
import app.contribution4.LocalDraftDataSource
import app.recycler.SharedViewPool

/**
 * 组装 剧情简介，点赞收藏，新评论列表的对象
 * 剧情简介
 * 点赞收藏
 * 新评论列表
 */
class DetailPageAdapter : CompositeAdapter<BaseViewHolder>() {

    var scoreAdapter = EpisodeScoreAdapter()

    /**
     * 评论列表的adapter
     */
    private lateinit var commentAdapter: CommentSectionAdapter
    /**
     * Reading this, or either getter below, before its lateinit field is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun getCommentAdapter(): CommentSectionAdapter {
        return commentAdapter
    }

    /**
     * 粉丝列表的adapter
     */
    private lateinit var fansAdapter: RewardInfoAdapter
    fun getFansAdapter(): RewardInfoAdapter {
        return fansAdapter
    }

    private lateinit var operationAdapter: LocalDraftDataSource
    internal fun getOperationAdapter(): LocalDraftDataSource {
        return operationAdapter
    }

    var episodeAdapter = EpisodeSectionAdapter()

    var recycledViewPool = SharedViewPool(10)
}
