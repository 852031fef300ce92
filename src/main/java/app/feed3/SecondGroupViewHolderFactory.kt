/*
 * Stateless singleton that builds a BannerViewHolder for the given parent group.
 */
package app.feed3

import android.view.ViewGroup
import contribution.intro.BannerViewHolder

object SecondGroupViewHolderFactory : (ViewGroup) -> BannerViewHolder {
    override fun invoke(group: ViewGroup): BannerViewHolder {
        return BannerViewHolder(group)
    }
}
