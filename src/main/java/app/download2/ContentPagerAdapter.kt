/*
 * Supplies the three bookshelf pages (history, favorites and downloads) and their title strings to
 * a ViewPager, keeping one fragment instance per page.
 */
package app.download2

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.favorite.FavoriteFragment
import app.history.HistoryFragment
import app.util2.AppHelper
import bookshelf.cache.BookshelfTabFragment
import com.toon.novel.ease.R

class ContentPagerAdapter(
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    /**
     * Built once on first use, so getItem hands back the same fragment for a position on every
     * call; the host compares pages by that identity.
     */
    private val pages by lazy {
        listOf(
            HistoryFragment() to R.string.bau,
            FavoriteFragment() to R.string.tb,
            DownloadFragment() to R.string.bas
        )
    }

    override fun getCount() = 3

    override fun getItem(position: Int): BookshelfTabFragment {
        // Positions outside the list fall back to the history page instead of throwing.
        return pages.getOrNull(position)?.first ?: pages.first().first
    }

    override fun getPageTitle(position: Int): CharSequence {
        // An unknown position yields an empty title.
        return pages.getOrNull(position)?.second?.let { AppHelper.getString3(it) }.orEmpty()
    }
}
