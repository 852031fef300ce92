package works.list.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import eventmodel.ActionEvent

/**
 * One tab per filter of the works calendar: each page is a work list loaded with its filter's
 * params and titled with its name. The filters are set after construction, followed by
 * notifyDataSetChanged.
 */
class DailyPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var filters: List<ActionEvent> = emptyList()

    override fun getCount(): Int = filters.size

    override fun getItem(position: Int): Fragment {
        val params = HashMap<String, String>()
        filters[position].params.forEach { (key, value) -> params[key] = value.toString() }
        return WorkListFragment().apply {
            arguments = Bundle().apply { putSerializable("params", params) }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = filters[position].name
}
