/*
 * Opens the click URL of the tapped banner, looked up by position in the fragment's view model
 * banner list; a missing list, entry or URL does nothing.
 */
package app.gamecenter.ui2

import app.nav.UrlHandlerRouter
import com.youth.banner.listener.OnBannerListener

class BannerClickListener(
    private val fragment: GameCenterFragment
) : OnBannerListener<String> {

    override fun OnBannerClick(data: String?, position: Int) {
        fragment.viewModel.banners.value?.getOrNull(position)?.clickUrl?.run {
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, this, null)
        }
    }
}
