/*
 * Supplies the slideshow panel's two pages: position 0 is the picture picker and any other
 * position is the effect picker, with the page count fixed at 2.
 */
package app.mine.items

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SlideshowPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            PicturePickFragment()
        } else {
            EffectPickerFragment()
        }
    }
}
