package gift

import androidx.core.view.isVisible
import com.toon.novel.ease.R
import com.google.android.material.tabs.TabLayoutMediator
import app.chat.model.GiftListResponse

class GiftListObserver(private val fragment: GiftPanelFragment) :
    (GiftListResponse?) -> Unit {
    private var mediator: TabLayoutMediator? = null

    override fun invoke(it: GiftListResponse?) {
        // A null response clears the adapter's list.
        fragment.adapter.giftList = it?.giftList
        fragment.adapter.notifyDataSetChanged()
        // The tab strip is shown only for more than 8 gifts. Each such update replaces the
        // previous TabLayoutMediator with a new one.
        if ((it?.giftList?.size ?: 0) > 8) {
            fragment.binding.giftGroupTabLayout.isVisible = true
            mediator?.detach()
            mediator = TabLayoutMediator(
                fragment.binding.giftGroupTabLayout,
                fragment.binding.viewPager
            ) { tab, _ ->
                // Every tab gets the same layout, whatever its position.
                tab.setCustomView(R.layout.al0)
            }.apply {
                attach()
            }
        }
    }
}
