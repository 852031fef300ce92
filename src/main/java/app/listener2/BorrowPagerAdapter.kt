/*
 * Base item binder holding a fragment manager and a FragmentBinderCache for fragment-backed items.
 */
package app.listener2

import androidx.fragment.app.FragmentManager
import app.adapter.FragmentBinder
import app.adapter.SimpleItemBinder

abstract class BorrowPagerAdapter<T>(
    val fragmentManager: FragmentManager,
    layoutId: Int
) : SimpleItemBinder<T>(layoutId) {

    val helper = FragmentBinder.FragmentBinderCache()
}
