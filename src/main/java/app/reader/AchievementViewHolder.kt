package app.reader

import android.os.Bundle
import android.view.ViewGroup
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.basereader.databinding.FictionReaderContentAchievementForHorizontalBinding
import recycler.types.BaseTypeHolder

/**
 * The reading achievement card in the readers' lists, on the horizontal reader's card layout: the
 * work's cover, the milestone's value, the work's title and the milestone's message, and Share.
 */
class AchievementViewHolder(group: ViewGroup) : BaseTypeHolder<AchievementData>(group, R.layout.rj) {
    val binding = FictionReaderContentAchievementForHorizontalBinding.bind(itemView)

    override fun bind(item: AchievementData) {
        binding.avatarFixed.setImageURI(item.iconUrl)
        binding.tvHeader.text = item.header
        binding.tvTitle.text = item.title
        binding.tvDesc.text = item.description
        EventReporter.reportCommonShow("\u9605\u8bfb\u9875\u6210\u5c31\u8fbe\u6210", Bundle())
        binding.shareBtn.setDebouncedClickListener(app.postdetail2.ClickHandler(this, item, 8))
    }
}
