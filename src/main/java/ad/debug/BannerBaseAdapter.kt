/*
 * Shared list binder base for banner items: it creates a ReaderBannerBindHolder themed by the
 * stored config and leaves per-item binding to subclasses.
 */
package ad.debug

import com.drakeet.multitype.ItemViewBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.ThemeConfig
import app.reader.BaseReadViewModel

abstract class BannerBaseAdapter<T>(viewModel: BaseReadViewModel<*>?, themeConfig: ThemeConfig?) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
  /**
   * Only the theme config, the second element, is read here.
   */
  val config = Pair(viewModel, themeConfig)
  
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
    return ReaderBannerBindHolder(parent, config.second)
  }
  
}
