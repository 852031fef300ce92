/*
 * A home activity that gives HomeActivity four bottom tabs and clears a stored preference before
 * the base setup runs. Each tab pairs a string, a drawable, a fragment class and that fragment's
 * page info. The third and fourth tabs use HomeTabController subtypes instead of the plain class.
 */
package com.solmera.app.home

import android.os.Bundle
import app.channel2.ChannelFragment as ContributionAuthorsWordsFragment
import app.deeplink3.HomeHistoryFragment
import app.download2.BookShelfHomepageTabFragment
import app.download2.TabDotController
import app.home.HomeActivity
import hometab.HomeTabBean
import hometab.HomeTabController
import app.mine.MineFragment
import app.mine.TabIndicatorBinder
import app.util2.PrefsUtil as LocalStore

class NEHomeActivity : HomeActivity() {

    /**
     * Builds a new list of four controllers on each call. The first tab passes defaultPageInfo
     * directly, and the other three read their page info through .value.
     */
    override fun createTabItems(): List<HomeTabController> {
        return listOf(
            HomeTabController(
                HomeTabBean(
                    com.toon.novel.ease.R.string.bai,
                    com.toon.novel.ease.R.drawable.awp,
                    HomeHistoryFragment::class.java,
                    HomeHistoryFragment.defaultPageInfo,
                )
            ),
            HomeTabController(
                HomeTabBean(
                    com.toon.novel.ease.R.string.bad,
                    com.toon.novel.ease.R.drawable.awl,
                    ContributionAuthorsWordsFragment::class.java,
                    ContributionAuthorsWordsFragment.tabsFactory.value,
                ),
            ),
            TabDotController(
                HomeTabBean(
                    com.toon.novel.ease.R.string.ban,
                    com.toon.novel.ease.R.drawable.awj,
                    BookShelfHomepageTabFragment::class.java,
                    BookShelfHomepageTabFragment.PAGE_INFO.value,
                )
            ),
            TabIndicatorBinder(
                HomeTabBean(
                    com.toon.novel.ease.R.string.baj,
                    com.toon.novel.ease.R.drawable.awu,
                    MineFragment::class.java,
                    MineFragment.defaultPageInfo.value,
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so the flag is already stored when the base
        // activity's setup runs.
        LocalStore.setPreferenceBoy(this, false)
        super.onCreate(savedInstanceState)
    }
}
