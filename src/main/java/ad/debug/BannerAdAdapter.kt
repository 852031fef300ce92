/*
 * Binds ad banner list items by casting the holder and the item, then handing the item's model to
 * bindModel.
 */
package ad.debug

import androidx.recyclerview.widget.RecyclerView
import app.config.ThemeConfig
import app.reader.BaseReadViewModel

class BannerAdAdapter(viewModel: BaseReadViewModel<*>, themeConfig: ThemeConfig?) 
    : BannerBaseAdapter<BannerAdItem>(viewModel, themeConfig) {
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    // Both casts throw ClassCastException if this binder gets a different holder or item type.
    val banner = holder as ReaderBannerBindHolder
    val bannerItem : BannerAdItem = item as BannerAdItem
    banner.bindModel(bannerItem.model)
  }
}
