/*
 * A placeholder adapter whose item, on each bind, gets full-span layout params from the topic
 * fragment, so in a staggered grid it stretches across both columns.
 */
package app.discover2

import app.adapter.PlaceholderAdapter
import app.paging2.BaseViewHolder
import mobi.renvitec.discover.topic.fragment.CommunityTopicFragment

class TopicFooterItem(
    private val fragment: CommunityTopicFragment,
    bg: Int
) : PlaceholderAdapter(24, bg) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        fragment.applyFullSpanLayoutParams(holder.itemView)
    }
}
