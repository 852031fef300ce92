package app.feed.model

import android.view.View
import androidx.fragment.app.Fragment
import callback2.SearchListViewModel

/**
 * What RankingTabsController needs from the search page that hosts the ranking tabs: the hosting
 * fragment and its view, the search view model, the page-source label handed to the ranking pages,
 * and whether the tabs start selected.
 */
class FragmentHolder {
    lateinit var fragment: Fragment
    lateinit var parentView: View
    lateinit var callback: SearchListViewModel
    lateinit var pageSource: String
    @JvmField var selected = false
}
