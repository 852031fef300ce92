/*
 * Binds feed banner items the same way as the ad adapter: it casts the holder and the item and
 * passes the item's model to bindModel.
 */
package ad.debug

import androidx.recyclerview.widget.RecyclerView
import app.config.ThemeConfig
import app.reader.BaseReadViewModel

class BannerFeedAdapter(viewModel: BaseReadViewModel<*>, themeConfig: ThemeConfig?) 
    : BannerBaseAdapter<BannerFeedItem>(viewModel, themeConfig) {
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    val banner = holder as ReaderBannerBindHolder
    val bannerItem : BannerFeedItem = item as BannerFeedItem
    banner.bindModel(bannerItem.model)
  }
}
